/*
 * Unwraps a courier Optional; value must be non-null, or !! throws NullPointerException.
 */
package com.zenberel.delivery.ui.main.store

import ru.mibetec.base.utils.Optional
import ru.mibetec.model.courier.local.models.Courier

private object CourierOf : (Optional<Courier>) -> Courier {
    override fun invoke(it: Optional<Courier>) = it.value!!
}

/*
 * Reports whether a courier Optional holds a courier: true only when value is non-null.
 */
package com.zenberel.delivery.ui.main.store

import ru.mibetec.base.utils.Optional
import ru.mibetec.model.courier.local.models.Courier

private object CourierPresent : (Optional<Courier>) -> Boolean {
    override fun invoke(it: Optional<Courier>) = it.value != null
}

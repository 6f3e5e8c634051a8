/*
 * Builds "layer <value>" from the stored MapLayer's string form only when invoked.
 */
package com.zenberel.delivery.ui.orders.available.map

import ru.mibetec.model.courier.local.models.MapLayer

internal class LayerMessage(private val value: MapLayer) : () -> String {
    override fun invoke(): String {
        return "layer $value"
    }
}

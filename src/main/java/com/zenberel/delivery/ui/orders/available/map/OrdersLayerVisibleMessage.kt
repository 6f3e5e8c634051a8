/*
 * Builds "isOrdersLayerVisible = <flag>" when invoked; OrdersLayerObserver logs it when the flag
 * flips.
 */
package com.zenberel.delivery.ui.orders.available.map

internal class OrdersLayerVisibleMessage(private val visible: Boolean) : () -> String {
    override fun invoke(): String {
        return "isOrdersLayerVisible = $visible"
    }
}

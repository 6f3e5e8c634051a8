/*
 * Builds "isHexagonsLayerVisible = <flag>" when invoked; HexagonsLayerObserver logs it when the
 * flag flips.
 */
package com.zenberel.delivery.ui.orders.available.map

internal class HexagonsLayerVisibleMessage(private val visible: Boolean) : () -> String {
    override fun invoke(): String {
        return "isHexagonsLayerVisible = $visible"
    }
}

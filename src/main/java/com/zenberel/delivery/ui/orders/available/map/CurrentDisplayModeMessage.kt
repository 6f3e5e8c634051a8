/*
 * Builds the text "mode <mode>" from the stored action only when invoked.
 */
package com.zenberel.delivery.ui.orders.available.map

internal class CurrentDisplayModeMessage(private val mode: AvailableOrdersMapAction) : () -> String {
    override fun invoke(): String {
        return "mode $mode"
    }
}

/*
 * Builds "priceSurgeState <snapshot>" from the snapshot's string form when invoked.
 */
package com.zenberel.delivery.ui.orders.available.map

internal class PriceSurgeHeatMapSnapshotMessage(private val snapshot: AvailableOrdersMapPresenter.PriceSurgeHeatMapSnapshot) : () -> String {
    override fun invoke(): String {
        return "priceSurgeState $snapshot"
    }
}

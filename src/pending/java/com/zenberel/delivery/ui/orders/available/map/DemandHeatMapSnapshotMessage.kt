/*
 * Builds "demandHeatMapSnapshot <snapshot>" from the snapshot's string form when invoked.
 */
package com.zenberel.delivery.ui.orders.available.map

internal class DemandHeatMapSnapshotMessage(private val snapshot: AvailableOrdersMapPresenter.DemandHeatMapSnapshot) :
    () -> String {
    override fun invoke(): String {
        return "demandHeatMapSnapshot $snapshot"
    }
}

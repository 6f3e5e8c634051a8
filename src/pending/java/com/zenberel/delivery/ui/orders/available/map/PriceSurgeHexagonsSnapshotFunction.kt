/*
 * Wraps the presenter's priceSurgeHeatMapSnapshot as a bound one-argument function, so a stream
 * can map each PriceSurgeState to a price surge heat map snapshot by passing this object.
 */
package com.zenberel.delivery.ui.orders.available.map

import kotlin.jvm.internal.FunctionReferenceImpl

import ru.mibetec.model.heatmap.PriceSurgeState

/**
 * Arity 1 and the presenter as bound receiver; the name and JVM signature must match
 * priceSurgeHeatMapSnapshot for reflection to resolve it.
 */
internal class PriceSurgeHexagonsSnapshotFunction(presenter: AvailableOrdersMapPresenter) :
    FunctionReferenceImpl(
        1,
        presenter,
        AvailableOrdersMapPresenter::class.java,
        "priceSurgeHeatMapSnapshot",
        "priceSurgeHeatMapSnapshot(Lru/mibetec/model/heatmap/PriceSurgeState;)" +
                "Lcom/zenberel/delivery/ui/orders/available/map/AvailableOrdersMapPresenter\$PriceSurgeHeatMapSnapshot;",
        0
    ),
    Function1<PriceSurgeState, AvailableOrdersMapPresenter.PriceSurgeHeatMapSnapshot> {
    /**
     * Casts the receiver back to the presenter and returns the snapshot it builds.
     */
    override operator fun invoke(p1: PriceSurgeState): AvailableOrdersMapPresenter.PriceSurgeHeatMapSnapshot =
        (receiver as AvailableOrdersMapPresenter).priceSurgeHeatMapSnapshot(p1)
}

/*
 * Binds the same presenter method as PriceSurgeHexagonsSnapshotFunction, turning a PriceSurgeState
 * into a price surge heat map snapshot when invoked.
 */
package com.zenberel.delivery.ui.orders.available.map

import kotlin.jvm.internal.FunctionReferenceImpl

import ru.mibetec.model.heatmap.PriceSurgeState

/**
 * The signature names a PriceSurgeState parameter and a nested presenter snapshot return type, and
 * the arity of 1 matches the one-argument invoke.
 */
internal class PriceSurgeSnapshotFunction(presenter: AvailableOrdersMapPresenter) :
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
     * The call goes through the stored receiver, cast to the presenter, and its result is returned
     * unchanged.
     */
    override operator fun invoke(p1: PriceSurgeState): AvailableOrdersMapPresenter.PriceSurgeHeatMapSnapshot =
        (receiver as AvailableOrdersMapPresenter).priceSurgeHeatMapSnapshot(p1)
}

/*
 * Wraps the presenter's demandHeatMapSnapshot as a bound one-argument function, so a stream can
 * map a list of demand hexagons to a snapshot by passing this object.
 */
package com.zenberel.delivery.ui.orders.available.map

import kotlin.jvm.internal.FunctionReferenceImpl

import ru.mibetec.model.heatmap.DemandHexagon

/**
 * The arguments are arity 1, the bound receiver, the owner class, and the name and JVM signature
 * that Kotlin reflection uses to identify the method; the signature must match the real one.
 */
internal class DemandHeatMapSnapshotFunction(presenter: AvailableOrdersMapPresenter) : FunctionReferenceImpl(
    1,
    presenter,
    AvailableOrdersMapPresenter::class.java,
    "demandHeatMapSnapshot",
    "demandHeatMapSnapshot(Ljava/util/List;)" +
            "Lcom/zenberel/delivery/ui/orders/available/map/AvailableOrdersMapPresenter\$DemandHeatMapSnapshot;",
    0
), Function1<List<DemandHexagon>, AvailableOrdersMapPresenter.DemandHeatMapSnapshot> {
    /**
     * Casts the stored receiver back to the presenter and returns whatever demandHeatMapSnapshot
     * returns.
     */
    override operator fun invoke(p1: List<DemandHexagon>): AvailableOrdersMapPresenter.DemandHeatMapSnapshot =
        (receiver as AvailableOrdersMapPresenter).demandHeatMapSnapshot(p1)
}

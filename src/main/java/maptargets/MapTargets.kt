package maptargets

import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Point

/**
 * The places a map app is opened at: one point of an order, or every point of its route in the
 * order's sequence.
 */
class MapTargets(val targets: List<Target>) {

    /** A place on the map with its address. */
    data class Target(val lat: Double, val lon: Double, val address: String?)

    companion object {
        @JvmStatic
        fun ofPoint(point: Point): MapTargets = MapTargets(listOf(point.toTarget()))

        @JvmStatic
        fun ofOrder(order: Order): MapTargets = MapTargets(order.points.sortedBy { it.sequence }.map { it.toTarget() })

        private fun Point.toTarget() = Target(lat, lon, address)
    }
}

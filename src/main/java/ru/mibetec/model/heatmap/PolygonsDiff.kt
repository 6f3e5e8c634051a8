package ru.mibetec.model.heatmap

import ru.mibetec.map.base.BasePolygon

/**
 * The polygons to take off the map and the ones to draw, going from one list to the next.
 */
class PolygonsDiff(
    val added: List<BasePolygon>,
    val removed: List<BasePolygon>
) {
    companion object {
        @JvmStatic
        fun calculate(prev: List<BasePolygon>, next: List<BasePolygon>): PolygonsDiff {
            val prevSet = prev.toSet()
            val nextSet = next.toSet()
            return PolygonsDiff(
                added = next.filter { it !in prevSet },
                removed = prev.filter { it !in nextSet }
            )
        }
    }
}

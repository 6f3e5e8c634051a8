package ru.mibetec.model.heatmap

import com.uber.h3core.util.GeoCoord

/**
 * Turns a set of H3 cells into the outlines of the areas they cover.
 */
interface PolygonConverter {
    fun isAvailable(): Boolean

    fun toPolygons(indexes: List<String>): List<List<GeoCoord>>
}

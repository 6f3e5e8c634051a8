package heatmaps

import android.graphics.Color
import com.google.android.gms.maps.model.LatLng
import com.uber.h3core.H3Core
import ru.mibetec.map.base.BasePolygon
import ru.mibetec.model.heatmap.HeatmapHexagon

/**
 * Turns heat map cells into the polygons that the map draws: the outline of the H3 cell, filled
 * with the palette colour of its level.
 */
object HeatmapMapper {

    private val h3Core: H3Core by lazy { H3Core.newInstance() }

    /**
     * A demand cell: its value is the demand level, 1 for the lowest; levels above the palette
     * take its last colour.
     */
    fun hexagonOf(hexagon: HeatmapHexagon): BasePolygon {
        val level = (hexagon.value.toInt() - 1).coerceIn(0, HeatmapColorPalette.colors.lastIndex)
        return polygon(hexagon.index, HeatmapColorPalette.colors[level])
    }

    /**
     * A price surge cell: the range from 1x to [averageSurge] is split into as many equal steps
     * as the palette has colours, and the cell takes the colour of the step its surge falls in.
     */
    fun polygonOf(hexagon: HeatmapHexagon, averageSurge: Float): BasePolygon {
        val steps = HeatmapColorPalette.colors.size
        val span = averageSurge - 1f
        val level = if (span <= 0f) {
            0
        } else {
            ((hexagon.value - 1f) / span * steps).toInt().coerceIn(0, steps - 1)
        }
        return polygon(hexagon.index, HeatmapColorPalette.colors[level])
    }

    private fun polygon(index: String, fillColor: Int): BasePolygon {
        val outline = h3Core.h3ToGeoBoundary(index).map { LatLng(it.lat, it.lng) }
        return BasePolygon(outline, fillColor, Color.TRANSPARENT, 0f)
    }
}

package heatmaps

import android.graphics.Color

/**
 * The fill colours of heat map cells, from the lowest level to the highest. They are
 * half-transparent, so the map stays readable under them.
 */
object HeatmapColorPalette {

    val colors: List<Int> = listOf(
        Color.argb(0x80, 0xFF, 0xD5, 0x4F),
        Color.argb(0x80, 0xFF, 0x98, 0x00),
        Color.argb(0x80, 0xE5, 0x39, 0x35),
    )
}

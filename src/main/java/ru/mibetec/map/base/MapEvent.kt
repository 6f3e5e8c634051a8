package ru.mibetec.map.base

import androidx.annotation.ColorInt
import com.google.android.gms.maps.model.LatLng

/**
 * A route to draw on the map: its points, the line width in pixels and its colour.
 */
data class MapEvent(
    val route: List<LatLng>,
    val width: Float,
    @ColorInt val color: Int
)

package ru.mibetec.map.base

import androidx.annotation.ColorInt
import com.google.android.gms.maps.model.LatLng

/**
 * A filled area on the map. Two polygons with the same outline and colours are equal, so an
 * unchanged one is not redrawn.
 */
data class BasePolygon(
    val points: List<LatLng>,
    @ColorInt val fillColor: Int,
    @ColorInt val strokeColor: Int,
    val strokeWidth: Float
)

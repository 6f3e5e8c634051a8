package ru.mibetec.map.base

import com.google.android.gms.maps.model.LatLng

/**
 * Where to move the map camera and how close.
 */
data class CameraRequest(
    val lat: Double,
    val lon: Double,
    val zoom: Int
) {
    constructor(center: LatLng, zoom: Int) : this(center.latitude, center.longitude, zoom)
}

package ru.mibetec.map.base

/**
 * A marker on the map: its picture and where it stands.
 */
open class BaseMarker(
    val image: MarkerImage,
    val lat: Double,
    val lng: Double
)

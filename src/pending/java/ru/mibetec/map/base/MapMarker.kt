package ru.mibetec.map.base

/** A marker to put on the map: its image and where it stands. */
data class MapMarker(val image: MarkerImage, val lat: Double, val lon: Double)

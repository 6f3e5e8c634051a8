package ru.mibetec.map.base

/** A marker that a map wrapper fragment puts on its map. */
class MapMarker(image: MarkerImage, lat: Double, lon: Double) : BaseMarker(image, lat, lon)

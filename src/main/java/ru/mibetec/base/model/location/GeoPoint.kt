package ru.mibetec.base.model.location

/** A point of a route or an address, in degrees. */
data class GeoPoint(val lat: Double, val lon: Double)

package ru.mibetec.base.model.location

import ru.mibetec.base.utils.GeoLocation

/**
 * A part of the map: its centre [location], its [radius] in metres and the map [zoom] it is shown
 * at.
 */
data class LocationArea(val location: GeoLocation, val radius: Double, val zoom: Float)

package ru.mibetec.model.location.exceptions

import android.location.Location

/**
 * The courier's location is farther from the address than check-in allows.
 */
class TooFarLocationException(
    val location: Location,
    val distance: Double
) : Exception("Location is $distance m away from the address")

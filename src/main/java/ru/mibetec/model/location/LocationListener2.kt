package ru.mibetec.model.location

import android.location.Location

/**
 * Receives the fixes a locator accepts, and hears when the locator had to be rebuilt or lost its
 * fix.
 */
interface LocationListener2 {
    fun onLocationChanged(newLocation: Location)

    fun onRestartRequired() {}

    fun onLocationLost() {}
}

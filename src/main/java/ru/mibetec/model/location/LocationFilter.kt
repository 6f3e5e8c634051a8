package ru.mibetec.model.location

import android.location.Location
import org.joda.time.Duration

/**
 * Decides whether a fix is good enough to pass on, given the tracking interval.
 */
interface LocationFilter {
    fun accept(l: Location, interval: Duration): Boolean
}

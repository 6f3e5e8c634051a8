/*
 * Feeds fused-provider fixes into the base tracker and adapts the fused location request when
 * fixes keep being rejected. startUpdates clears the adaptive state and registers the callback
 * with the configured parameters, and stopUpdates unregisters it. Each result goes through
 * processLocation: an accepted fix clears the rejection timer and restores the normal request,
 * while a run of rejected fixes first switches to a 3 s interval, may then force high accuracy,
 * and after 30 s falls back to normal. The callback and the request methods share the two mode
 * flags and the two timestamps.
 */
package ru.mibetec.model.location.locators

import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds
import ru.mibetec.base.logging.Log
import ru.mibetec.model.location.LocationAnalytics
import ru.mibetec.model.location.LocationFilter
import time.Clock

class PlayServicesLocator(
    private val fusedClient: FusedLocationProviderClient,
    clock: Clock,
    priority: Int,
    trackingInterval: Duration,
    minTrackingInterval: Duration,
    minAccuracy: Long,
    isPassive: Boolean,
    analytics: LocationAnalytics,
    filter: LocationFilter,
    maxTimeToAcquireLocation: Seconds,
    malfunctionStatusProvider: LocatorRegistry
) : BaseLocationTracker(
    clock,
    priority,
    trackingInterval,
    minTrackingInterval,
    isPassive,
    analytics,
    filter,
    maxTimeToAcquireLocation,
    malfunctionStatusProvider,
    minAccuracy
) {
    /**
     * These flags record which override is active, so the enable methods restart the request only
     * once and resetLocationRequest knows whether a restart is needed.
     */
    private var reducedInterval = false
    private var highAccuracy = false
    private var locationRequest: LocationRequest = buildLocationRequest(
        priority,
        trackingInterval,
        minTrackingInterval
    )
    /**
     * Start of the current run of rejected fixes; null means nothing has been rejected since the
     * last accept or reset.
     */
    private var firstUpdateTime: DateTime? = null
    /**
     * When the reduced interval was last enabled; within LONG_WINDOW of it, a new run of
     * rejections does not reconfigure again.
     */
    private var lastReducedTime: DateTime? = null

    override fun startUpdates() {
        firstUpdateTime = null
        reducedInterval = false
        highAccuracy = false
        restartLocationRequest(priority, trackingInterval, minTrackingInterval)
    }

    override fun stopUpdates() {
        Log.debug(TAG, "Stop listening to location update")
        fusedClient.removeLocationUpdates(locationCallback)
    }

    override fun toString(): String {
        return "PlayServiceLocator"
    }

    private fun buildLocationRequest(priority: Int, trackingInterval: Duration, minTrackingInterval: Duration): LocationRequest {
        return LocationRequest().setInterval(trackingInterval.millis).setFastestInterval(minTrackingInterval.millis).setPriority(priority)
    }

    /**
     * The callback is removed before the new request is registered, so the callback stays
     * registered with the fused client at most once.
     */
    private fun restartLocationRequest(priority: Int, trackingInterval: Duration, minTrackingInterval: Duration) {
        fusedClient.removeLocationUpdates(locationCallback)
        Log.debug(TAG, "Changing location request params to: $priority $trackingInterval, $minTrackingInterval")
        locationRequest = buildLocationRequest(priority, trackingInterval, minTrackingInterval)
        Log.debug(TAG, "Start listening to location update")
        fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
    }

    /**
     * Restarts only when an override is active, restoring the tracker's own priority and
     * intervals.
     */
    private fun resetLocationRequest() {
        if (reducedInterval
            || highAccuracy) {
            if (reducedInterval) {
                Log.debug(TAG, "- reduced interval")
                reducedInterval = false
            }
            if (highAccuracy) {
                Log.debug(TAG, "- high accuracy")
                highAccuracy = false
            }
            restartLocationRequest(priority, trackingInterval, minTrackingInterval)
        }
    }

    private fun enableReducedInterval() {
        if (!reducedInterval) {
            reducedInterval = true
            Log.debug(TAG, "+ reduced interval")
            restartLocationRequest(priority, REDUCED_INTERVAL, REDUCED_INTERVAL_MIN)
        }
    }

    private fun enableHighAccuracy() {
        if (!highAccuracy) {
            highAccuracy = true
            Log.debug(TAG, "+ high accuracy")
            // High accuracy keeps the 3 s and 1 s intervals of the reduced mode.
            restartLocationRequest(LocationRequest.PRIORITY_HIGH_ACCURACY, REDUCED_INTERVAL, REDUCED_INTERVAL_MIN)
        }
    }

    /**
     * The callback gets the priority known at construction, so the balanced-power check below does
     * not see later values from updateParameters.
     */
    private val locationCallback = LocationUpdateCallback(isPassive, this, clock, priority)

    private class LocationUpdateCallback(private val passive: Boolean,
                                         private val locator: PlayServicesLocator,
                                         private val clock: Clock,
                                         private var priority: Int) : LocationCallback() {

        override fun onLocationResult(result: LocationResult) {
            // A passive locator ignores every result, so nothing reaches processLocation.
            if (passive) {
                return
            }
            val location = result.lastLocation!!
            Log.debug(TAG, "Received location: $location")
            if (locator.processLocation(location)) {
                // Location was accepted, reset
                locator.firstUpdateTime = null
                locator.resetLocationRequest()
            } else {
                val now = clock.now()
                if (locator.firstUpdateTime == null) {
                    locator.firstUpdateTime = now
                }
                // Example at balanced priority: a rejection at 0 s starts the run and enables the
                // reduced interval. At 8 s, 8 is between 5 and 30, so high accuracy is enabled. At
                // 35 s the run exceeds 30 s, so the normal request is restored. A rejection at 40
                // s then finds lastReducedTime under 5 minutes old with both modes off, so it only
                // clears the run.
                val duration = Duration(locator.firstUpdateTime, now)
                // Something is wrong with the locator
                if (locator.lastReducedTime != null
                    && Duration(locator.lastReducedTime, now).isShorterThan(LONG_WINDOW)
                    && !locator.reducedInterval
                    && !locator.highAccuracy) {
                    // In case if somehow rejects locations after reconfiguring we don't spam reconfiguration
                    locator.firstUpdateTime = null
                } else if (!locator.reducedInterval
                    && duration.isShorterThan(SHORT_WINDOW)) {
                    // The time is stored before reconfiguring so that later runs within
                    // LONG_WINDOW are suppressed.
                    locator.lastReducedTime = clock.now()
                    locator.enableReducedInterval()
                } else if (!locator.highAccuracy
                    && duration.isShorterThan(SHORT_WINDOW)
                    && duration.isLongerThan(MIN_WINDOW)
                    && priority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY) {
                    locator.enableHighAccuracy()
                } else if ((locator.reducedInterval || locator.highAccuracy)
                    && duration.isLongerThan(SHORT_WINDOW)) {
                    // Clearing the start lets the next rejection begin a fresh run.
                    locator.firstUpdateTime = null
                    locator.resetLocationRequest()
                }
            }
        }
    }

    companion object {

        private const val TAG = "PlayServiceLocator"

        private val REDUCED_INTERVAL = Duration.millis(3000)
        private val REDUCED_INTERVAL_MIN = Duration.millis(1000)
        /**
         * A run of rejections is measured against these windows: high accuracy only applies
         * between MIN_WINDOW and SHORT_WINDOW, and the overrides are dropped after SHORT_WINDOW.
         */
        private val MIN_WINDOW = Duration.standardSeconds(5)
        private val SHORT_WINDOW = Duration.standardSeconds(30)
        private val LONG_WINDOW = Duration.standardMinutes(5)

    }
}

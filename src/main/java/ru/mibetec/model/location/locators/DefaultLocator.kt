/*
 * Tracks location through the platform LocationManager, registering one listener per enabled
 * provider and passing each fix to processLocation. After processLocation returns true, it
 * unregisters all listeners and schedules a resume after minTrackingInterval, which throttles
 * updates to that rate. The paused flag, activeProviders and the cached listeners let pause,
 * resume, start and stop repeat without duplicate registrations. startUpdates does its work only
 * on the main looper, and in non-passive mode it first feeds in the best last known fix.
 */
package ru.mibetec.model.location.locators

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import org.joda.time.Duration
import org.joda.time.Seconds
import ru.mibetec.base.logging.Log
import ru.mibetec.model.location.LocationAnalytics
import ru.mibetec.model.location.LocationFilter
import time.Clock

@SuppressLint("MissingPermission")
class DefaultLocator(
    private val locationManager: LocationManager,
    clock: Clock,
    priority: Int,
    trackingInterval: Duration,
    minTrackingInterval: Duration,
    minAccuracy: Long,
    isPassiveTracking: Boolean,
    analytics: LocationAnalytics,
    filter: LocationFilter,
    maxTimeToAcquireLocation: Seconds,
    malfunctionStatusProvider: LocatorRegistry
) : BaseLocationTracker(
    clock,
    priority,
    trackingInterval,
    minTrackingInterval,
    isPassiveTracking,
    analytics,
    filter,
    maxTimeToAcquireLocation,
    malfunctionStatusProvider,
    minAccuracy
) {
    /**
     * Holds one adapter per provider name, so that removeUpdates receives the same listener
     * instance that requestLocationUpdates registered.
     */
    private val listeners2 = HashMap<String, ListenerAdapter>()
    /**
     * Providers registered by the last startListening. stopListening unregisters exactly these,
     * even if the set of enabled providers has changed since.
     */
    private val activeProviders = ArrayList<String>()

    /**
     * Set between a successful fix and the scheduled resume; while it is set, incoming fixes are
     * ignored.
     */
    private var paused = false

    private val enabledProviders: List<String>
        get() = locationManager.getProviders(true)

    /**
     * Fixes more than 30 s apart are decided by age alone, and closer ones by accuracy. For
     * example, a fix 10 s newer with accuracy 15 beats one with accuracy 20. A tie, or a missing
     * accuracy on the new fix, keeps the current one.
     */
    private fun isBetterLocation(location: Location, currentBestLocation: Location): Boolean {

        // Check whether the new location fix is newer or older
        val timeDelta = location.time - currentBestLocation.time
        val isSignificantlyNewer = timeDelta > SIGNIFICANT_TIME_DELTA
        val isSignificantlyOlder = timeDelta < -SIGNIFICANT_TIME_DELTA

        // A significantly newer location is better, a significantly older one is worse
        if (isSignificantlyNewer) {
            return true
        } else if (isSignificantlyOlder) {
            return false
        }

        // Otherwise prefer the location with a better accuracy
        return when {
            location.hasAccuracy() && !currentBestLocation.hasAccuracy() -> true
            location.hasAccuracy() && currentBestLocation.hasAccuracy() ->
                location.accuracy < currentBestLocation.accuracy
            else -> false
        }
    }

    private fun onLocationReceived(location: Location) {
        if (!paused && isTracking) {
            // We need to limit location update speed to minTrackingInterval.
            if (processLocation(location)) {
                // Pausing listening to location updates if we have successfully handled location.
                pauseListening()
                // Removing first leaves at most one resume pending, so each successful fix
                // restarts the wait instead of stacking resumes.
                handler.removeCallbacks(resumeRunnable)
                handler.postDelayed(resumeRunnable, minTrackingInterval.millis)
            }
        }
    }

    private val resumeRunnable = Runnable {
        resumeListening()
    }

    private fun pauseListening() {
        if (!paused && isTracking) {
            Log.d(TAG, "Pausing")
            paused = true
            stopListening()
        }
    }

    private fun resumeListening() {
        // Checks isTracking so that a resume firing after tracking has ended does not re-register
        // listeners.
        if (paused && isTracking) {
            Log.d(TAG, "Resuming")
            paused = false
            startListening()
        }
    }

    private fun startListening() {
        // Unregisters first, so repeated calls never register a provider twice or duplicate
        // entries in activeProviders.
        stopListening()
        Log.d(TAG, "Start listening to location update")
        for (provider in enabledProviders) {
            activeProviders.add(provider)
            // The minimum distance is 0, so updates are limited only by time. With no looper
            // given, callbacks are delivered on the calling thread's looper.
            locationManager.requestLocationUpdates(
                provider,
                minTrackingInterval.millis,
                0f,
                getListener(provider)
            )
        }
    }

    private fun stopListening() {
        Log.d(TAG, "Stop listening to location update")
        for (provider in activeProviders) {
            locationManager.removeUpdates(getListener(provider))
        }
        // Cleared after removal so that a later stop does not unregister the same listeners again.
        activeProviders.clear()
    }

    override fun toString() = "DefaultLocator"

    /**
     * Created on first use and reused for that provider for the life of this locator.
     */
    private fun getListener(provider: String) =
        listeners2.getOrPut(provider) {
            val callback = object : LocationCallback {
                // isPassive is checked on each delivery, so a fix arriving in passive mode is
                // dropped before logging or processing.
                override fun onLocationChanged(location: Location) {
                    // Shield received location if in the passive tracking mode.
                    if (isPassive) return

                    Log.d(TAG, "$provider location listener received location: ${describeLocation(location)}")
                    onLocationReceived(location)
                }
            }
            ListenerAdapter(callback)
        }

    /**
     * Reads each enabled provider's cached fix, skips providers that have none, and keeps the best
     * one by isBetterLocation. Returns null when no provider has a fix.
     */
    private val bestLastKnownLocation: Location?
        get() {
            var bestLocation: Location? = null
            for (provider in enabledProviders) {
                val location = locationManager.getLastKnownLocation(provider)
                Log.d(TAG, "Last known $provider location: ${describeLocation(location)}")
                if (location == null) {
                    continue
                }
                if (bestLocation == null || isBetterLocation(location, bestLocation)) {
                    bestLocation = location
                }
            }
            return bestLocation
        }

    override fun startUpdates() {
        // The rest of the method only runs on the main looper; calls from other threads are
        // re-posted through handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { startUpdates() }
            return
        }
        // Logs at most 10 providers and ends with an ellipsis when there are more.
        Log.d(
            TAG,
            locationManager.allProviders.joinToString(
                " ", "Providers: ", "", 10, "..."
            ) { "$it enabled: ${locationManager.isProviderEnabled(it)}" })
        if (!isPassive) {
            // Runs before the isTracking check, so a last known fix is processed even when
            // listening does not start.
            bestLastKnownLocation?.let { processLocation(it) }
        }
        if (!isTracking) {
            return
        }
        startListening()
    }

    override fun stopUpdates() {
        // Cancels a pending resume and clears paused, so a stale pause cannot block a later
        // startUpdates or incoming fixes.
        handler.removeCallbacks(resumeRunnable)
        paused = false
        stopListening()
    }

    /**
     * Forwards only location changes; provider and status callbacks are ignored.
     */
    private class ListenerAdapter(private val listener: LocationCallback) : LocationListener {
        override fun onLocationChanged(location: Location) = listener.onLocationChanged(location)

        override fun onProviderDisabled(provider: String) {
            // Ignored
        }

        override fun onProviderEnabled(provider: String) {
            // Ignored
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
            // Ignored
        }
    }

    private interface LocationCallback {
        fun onLocationChanged(location: Location)
    }

    companion object {
        private const val TAG = "DefaultLocator"
        private const val SIGNIFICANT_TIME_DELTA = 30 * 1000L
        private fun describeLocation(location: Location?) = location?.toString() ?: "undefined"
    }
}

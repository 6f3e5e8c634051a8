package ru.mibetec.model.location.locators

import android.location.Location
import android.os.Handler
import android.os.Looper
import java.util.LinkedList
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds
import ru.mibetec.base.logging.Log
import ru.mibetec.model.location.LocationAnalytics
import ru.mibetec.model.location.LocationFilter
import ru.mibetec.model.location.LocationListener2
import time.Clock
import config.AdjustSettings

/**
 * Subclasses supply startUpdates/stopUpdates and push each fix into processLocation. This class
 * corrects timestamps, detects mock fixes, applies the filter and notifies listeners.
 */
abstract class BaseLocationTracker protected constructor(
    private val clock: Clock,
    protected var priority: Int,
    protected var trackingInterval: Duration,
    protected var minTrackingInterval: Duration,
    protected val isPassive: Boolean,
    private val analytics: LocationAnalytics,
    private val locationFilter: LocationFilter,
    private val maxTimeToAcquire: Seconds,
    private val malfunctionProvider: LocatorRegistry,
    private var minAccuracy: Long
) {

    private val listeners: MutableList<LocationListener2> = LinkedList()
    var lastLocation: Location? = null
        private set
    private var totalTracked = Duration.standardSeconds(0)
    private lateinit var startTime: DateTime
    /**
     * Rolling window of the latest fixes, whether or not they were accepted. It feeds the
     * mock-majority check and the "recently received" test in checkMalfunction.
     */
    private val recentLocations = LinkedList<Location>()

    var isTracking = false
        private set
    var isLocationFake = false
        private set

    // In some cases locator starts malfunctioning, and new locations are not generated. Here we
    // check if locator is malfunctioning and needs a reset
    private fun checkMalfunction() {
        // If recently received location - we are ok
        if (recentLocations.isNotEmpty()) {
            return
        }
        // Already malfunctioning?
        if (malfunctionProvider.isMalfunctioning(this)) {
            return
        }
        var trackedTotal = totalTracked
        // Compute how much we are tracking now
        if (isTracking) {
            val trackedNow = Duration(startTime, DateTime.now())
            trackedTotal = trackedTotal.plus(trackedNow)
        }
        // Check if tracking for amount of time, long enough to get first fix
        if (trackedTotal.isLongerThan(maxTimeToAcquire.minus(1).toStandardDuration())) {
            // Report about possible malfunction
            Log.warn(TAG, "Locator is malfunctioning")
            malfunctionProvider.setMalfunctioning(this, true)
            reportMalfunction()

            if (malfunctionProvider.needsReset(this)) {
                Log.warn(TAG, "resetting locator...")
                malfunctionProvider.reset()
                for (listener in listeners) {
                    listener.onRestartRequired()
                }
            }
        }
    }

    private fun notifyListeners(location: Location) {
        for (listener in listeners) {
            listener.onLocationChanged(location)
        }
    }

    companion object {
        private const val TAG = "LocationTrackingService"
    }

    fun addListener(listener: LocationListener2) {
        // Duplicates are ignored, so each listener gets one callback per fix.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: LocationListener2) {
        listeners.remove(listener)
    }

    private fun reportMalfunction() {
        // Reports the current malfunction state to analytics
        if (malfunctionProvider.isMalfunctioning(this)) {
            if (malfunctionProvider.isDegraded(this)) {
                analytics.onMalfunctionStart()
            } else {
                analytics.onMalfunctionEnd()
            }
        }
    }

    /**
     * Process location from sensor/service: report about locator working again and
     * pass location to listeners
     *
     * @param location Location fix
     * @return true if location was accepted by `filter`
     */
    fun processLocation(location: Location): Boolean {
        // Set the real time in case of shit sensors
        val now = clock.now().millis
        // Fix times more than 60 s away from the injected clock, in either direction, are
        // replaced. For example, with a clock of 1,000,000 ms, a fix stamped 1,070,000 ms becomes
        // 1,000,000.
        if (location.time > now + 60000L
            || location.time < now - 60000
        ) {
            location.time = now
        }
        // Locator is delivering locations, so mark it as working
        if (malfunctionProvider.isMalfunctioning(this)) {
            malfunctionProvider.setMalfunctioning(this, false)
            analytics.onMalfunctionEnd()
        }

        // Add location to recent list to detect fake location
        recentLocations.add(location)
        // The window holds at most 11 entries. When it is full, 6 mock fixes form a majority.
        if (recentLocations.size > 11) {
            recentLocations.removeFirst()
        }
        val numFakeLocations = recentLocations.count { it.isFromMockProvider }

        // If location is fake: skip it and don't report upstream
        if (location.isFromMockProvider || numFakeLocations > recentLocations.size / 2) {
            if (!AdjustSettings.isMockLocationAllowed()) {
                Log.debug(TAG, "New location is probably fake, skipping")
                isLocationFake = true
                return false
            }
        }
        // Cleared whenever a fix passes the mock check, even if the filter then rejects it.
        isLocationFake = false
        // lastLocation changes only on accepted fixes, and listeners never see rejected ones.
        if (locationFilter.accept(location, minTrackingInterval)) {
            // Save location
            lastLocation = location
            // Pass location to listeners
            notifyListeners(location)
            return true
        }
        return false
    }

    protected abstract fun startUpdates()

    protected abstract fun stopUpdates()

    fun startTracking() {
        // A repeated start keeps the original startTime.
        if (isTracking) return
        isTracking = true
        startTime = DateTime.now()
        Log.info(TAG, "Start $this with parameters: ti: $trackingInterval min ti: $minTrackingInterval min acc: $minAccuracy")
        startUpdates()
    }

    fun stopTracking() {
        if (!isTracking) return
        isTracking = false
        // The session is added to totalTracked before checkMalfunction reads it. isTracking is
        // already false, so the check does not add this session a second time.
        val d = Duration(startTime, DateTime.now())
        Log.info(TAG, "Stop $this after ${d.millis}ms")
        totalTracked = totalTracked.plus(d)
        checkMalfunction()
        stopUpdates()
    }

    fun updateParameters(priority: Int,
                         trackingInterval: Duration,
                         minTrackingInterval: Duration,
                         minAccuracy: Long) {

        // Identical parameters return early, so an active session is not restarted.
        if (this.priority == priority
            && this.trackingInterval == trackingInterval
            && this.minTrackingInterval == minTrackingInterval
            && this.minAccuracy == minAccuracy) {
            // Nothing to update
            return
        }

        this.priority = priority
        this.trackingInterval = trackingInterval
        this.minTrackingInterval = minTrackingInterval
        this.minAccuracy = minAccuracy

        // The restart applies the new values through startUpdates. The stop step also adds the
        // session to totalTracked and runs the malfunction check.
        if (isTracking) {
            stopTracking()
            startTracking()
        }
    }

    protected val handler = Handler(Looper.getMainLooper())
}

/*
 * Decides whether each incoming location fix is kept. It first rejects any fix whose accuracy is
 * not below the activity's required accuracy, then compares the fix with the newest valid fix held
 * in a bounded history. A fix passes when it repeats that reference exactly, or when both the
 * distance and the implied speed stay within the configured limits. The history keeps both
 * accepted and rejected records, is trimmed to the configured size on every insert, and lets the
 * filter reset itself once every kept record is invalid.
 */
package ru.mibetec.model.location.filters

import android.location.Location
import org.joda.time.Duration
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.utils.GeoUtils
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courieractivity.CourierActivityProvider
import ru.mibetec.model.location.LocationFilter

class DefaultFilter(
    private val appConfigProvider: AppConfigProvider,
    private val courierActivityProvider: CourierActivityProvider
) :
    LocationFilter {
    /**
     * Ordered oldest first. It is replaced with a new list on each insert, and only addRecord
     * changes it.
     */
    private var cache = emptyList<Record>()

    private fun isSameFix(l1: Location, l2: Location) =
        l1.time == l2.time && l1.latitude == l2.latitude && l1.longitude == l2.longitude


    /**
     * Read on each access. A value of 0 makes takeLast keep nothing, so every fix that reaches the
     * distance check looks like the first one and is accepted.
     */
    private val maxCacheSize: Int get() = appConfigProvider.appConfig.locationFilterCacheSize

    private val maxDistance: Int get() = appConfigProvider.appConfig.locationFilterMaxDistance
    private val maxSpeed: Int get() = appConfigProvider.appConfig.locationFilterMaxSpeed
    private val maxAccuracy: Long
        get() = courierActivityProvider.activityConfig.requiredAccuracy

    private fun cacheToReadableString() = cache.joinToString("\n") { "- ${it}" }

    private fun addRecord(
        l: Location,
        valid: Boolean,
        distance: Double,
        dT: Long,
        speed: Double
    ) {
        val record = Record(l, valid, distance, dT, speed)
        // Drops the oldest entries beyond maxCacheSize: with a limit of 3 and records A, B, C,
        // adding D leaves B, C, D.
        cache = (cache + record).takeLast(maxCacheSize)
    }

    private fun checkDistanceAndSpeed(l: Location, interval: Duration): Boolean {
        val lastValidLocation = cache.lastOrNull { it.valid }?.location
        return if (lastValidLocation != null) {
            val distance = GeoUtils.distance(l.latitude, l.longitude, lastValidLocation.latitude, lastValidLocation.longitude)
            // Whole seconds, truncated, so fixes 1500 ms apart give dT 1. When dT is 0, the
            // division yields Infinity for a nonzero distance, which fails the speed check. For
            // zero distance it yields NaN, which fails every comparison, so only isSameFix can
            // keep such a fix.
            val dT = (l.time - lastValidLocation.time) / 1000
            val speed = distance / dT

            // Keep records that are with the same time and coordinates
            val valid = isSameFix(l, lastValidLocation) || speed <= maxSpeed && distance <= maxDistance

            // A rejected fix is stored only if at least interval has passed since the newest
            // cached record, valid or not, so a burst of rejections does not fill the cache.
            // cache.last() cannot fail here because a valid record was just found in the cache.
            if (l.time - cache.last().location.time >= interval.millis || valid) {
                addRecord(l, valid, distance, dT, speed)
            }

            Logger.d(
                TAG
            ) {
                "checkDistanceAndSpeed: valid = $valid S = ${distance}m dT = ${dT}s V = $speed" +
                        "m/s MaxS = ${maxDistance}m MaxV = ${maxSpeed}m/s"
            }

            if (cache.any { !it.valid }) {
                Logger.d(
                    TAG
                ) { "some historic records are invalid:\n" + cacheToReadableString() }
            }
            valid
        } else {
            val cacheSize = cache.size

            // No valid record remains, so there is no reference to compare against.
            when {
                cacheSize == 0 -> {
                    addRecord(l, true, 0.0, 0, 0.0)
                    Logger.d(
                        TAG
                    ) {
                        "checkDistanceAndSpeed: this is first location, skipped " +
                                cacheToReadableString()
                    }
                    true
                }
                // The cache is full of rejected records. For example, with a size of 1, one
                // rejection replaces the only valid record. Accepting this fix makes it the new
                // reference.
                cacheSize == maxCacheSize -> {
                    addRecord(l, true, 0.0, 0, 0.0)
                    Logger.d(
                        TAG
                    ) {
                        "checkDistanceAndSpeed: every cached location is bad, resetting " +
                                cacheToReadableString()
                    }
                    true
                }
                else -> {
                    // Reached when the cache holds only rejected records but is below the limit,
                    // which can happen after maxCacheSize grows. The fix is stored as rejected so
                    // the cache keeps filling toward a reset.
                    addRecord(l, false, 0.0, 0, 0.0)
                    Logger.d(
                        TAG
                    ) { "checkDistanceAndSpeed: mostly impossible case " + cacheToReadableString() }
                    false
                }
            }
        }
    }

    override fun accept(l: Location, interval: Duration): Boolean {
        // Accuracy must be strictly below the required value. A fix that fails this test is
        // neither checked nor recorded.
        return if (l.accuracy < maxAccuracy) {
            checkDistanceAndSpeed(l, interval)
        } else {
            false
        }
    }

    /**
     * One history entry. Distance, deltaTime and speed are zero for fixes accepted without a
     * reference.
     */
    private data class Record(
        val location: Location,
        val valid: Boolean,
        val distance: Double,
        val deltaTime: Long,
        val speed: Double
    ) {
        /**
         * Used in debug logs; it omits the fix's time.
         */
        override fun toString(): String {
            return "Record(" +
                    "lat = ${location.latitude}, " +
                    "lon = ${location.longitude}, " +
                    "valid = $valid, " +
                    "s = $distance, " +
                    "t = $deltaTime, " +
                    "v = $speed) "
        }
    }

    companion object {
        private const val TAG = "DefaultFilter"
    }
}

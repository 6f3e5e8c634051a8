package ru.mibetec.model.courieractivity.local

import android.content.SharedPreferences
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * What the courier activity keeps between runs: when the app was last in the foreground, when the
 * orders were last updated, the tracking interval and the accuracy asked of a fix.
 */
class ActivityStore(private val preferences: SharedPreferences) {

    var lastForegroundTime: DateTime?
        get() = preferences.getLong(KEY_FOREGROUND, 0L).takeIf { it > 0 }?.let(::DateTime)
        set(value) = preferences.edit().putLong(KEY_FOREGROUND, value?.millis ?: 0L).apply()

    var lastOrdersUpdateTime: DateTime?
        get() = preferences.getLong(KEY_ORDERS_UPDATE, 0L).takeIf { it > 0 }?.let(::DateTime)
        set(value) = preferences.edit().putLong(KEY_ORDERS_UPDATE, value?.millis ?: 0L).apply()

    var trackingInterval: Duration?
        get() = preferences.getLong(KEY_TRACKING_INTERVAL, 0L).takeIf { it > 0 }?.let(Duration::millis)
        set(value) = preferences.edit().putLong(KEY_TRACKING_INTERVAL, value?.millis ?: 0L).apply()

    var locationAccuracy: Long
        get() = preferences.getLong(KEY_ACCURACY, DEFAULT_ACCURACY)
        set(value) = preferences.edit().putLong(KEY_ACCURACY, value).apply()

    private companion object {
        const val KEY_FOREGROUND = "last_foreground_time"
        const val KEY_ORDERS_UPDATE = "last_orders_update_time"
        const val KEY_TRACKING_INTERVAL = "tracking_interval"
        const val KEY_ACCURACY = "location_accuracy"
        const val DEFAULT_ACCURACY = 500L
    }
}

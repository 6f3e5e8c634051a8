package com.zenberel.delivery.model.holiday

import android.content.SharedPreferences
import org.joda.time.Duration
import time.Clock

/**
 * Tells which holiday is on now, and keeps a snapshot of the holiday that the app last applied so
 * that the next start knows it before the clock is read again.
 */
class HolidayProvider(
    private val clock: Clock,
    private val prefs: SharedPreferences
) {

    /**
     * The holiday that is on at this moment, or null.
     */
    fun getSnapshot(): Holiday? = Holiday.at(clock.now())

    /**
     * The holiday stored by the last [setSnapshot].
     */
    val savedSnapshot: Holiday?
        get() = prefs.getString(KEY_SNAPSHOT, null)?.let { name -> Holiday.values().firstOrNull { it.name == name } }

    fun setSnapshot(holiday: Holiday?) {
        prefs.edit().putString(KEY_SNAPSHOT, holiday?.name).apply()
    }

    /**
     * Time left until the current holiday ends; null when no holiday is on.
     */
    fun getRemainingDuration(): Duration? {
        val now = clock.now()
        val end = Holiday.at(now)?.endAfter(now) ?: return null
        return Duration(now, end)
    }

    private companion object {
        const val KEY_SNAPSHOT = "holiday_snapshot"
    }
}

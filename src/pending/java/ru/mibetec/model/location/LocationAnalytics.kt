package ru.mibetec.model.location

import android.content.SharedPreferences
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.Event

/**
 * Reports one locator's malfunctions, once per change: the state is kept under the locator's name
 * so a restart does not report it again.
 */
class LocationAnalytics(
    private val config: Config,
    private val preferences: SharedPreferences
) {
    /**
     * The locator's name and the events reported for it.
     */
    class Config(
        val name: String,
        val locationFoundEvent: Event,
        val locationNotFoundEvent: Event,
        val locatorUnavailableEvent: Event,
        val locatorMalfunctionEvent: Event
    )

    private var isMalfunctioning: Boolean
        get() = preferences.getBoolean(config.name, false)
        set(value) {
            preferences.edit().putBoolean(config.name, value).apply()
        }

    fun onMalfunctionStart() {
        if (isMalfunctioning) return
        isMalfunctioning = true
        Analytics.track(config.locatorMalfunctionEvent)
    }

    fun onMalfunctionEnd() {
        if (!isMalfunctioning) return
        isMalfunctioning = false
        Analytics.track(config.locationFoundEvent)
    }
}

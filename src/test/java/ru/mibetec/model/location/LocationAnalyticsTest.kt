/*
 * Robolectric test that LocationAnalytics reports a malfunction only once, even across new
 * instances over the same preferences, and reports the found event when the malfunction ends.
 * After each call the test reads Analytics.eventInfo's eventName as the latest tracked event.
 */
package ru.mibetec.model.location

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.DefaultLocationFoundEvent
import ru.mibetec.model.analytics.events.DefaultLocationNotFoundEvent
import ru.mibetec.model.analytics.events.DefaultLocatorMalfunctionEvent
import ru.mibetec.model.analytics.events.DefaultLocatorUnavailableEvent
import ru.mibetec.model.analytics.events.LogoutEvent

@RunWith(RobolectricTestRunner::class)
class LocationAnalyticsTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("locator", Context.MODE_PRIVATE)

    /**
     * Each call builds a new instance over the same preferences, so a later call acts like the
     * component after a restart.
     */
    private fun analytics() = LocationAnalytics(
        LocationAnalytics.Config(
            "DefaultLocator",
            DefaultLocationFoundEvent,
            DefaultLocationNotFoundEvent,
            DefaultLocatorUnavailableEvent,
            DefaultLocatorMalfunctionEvent
        ),
        preferences
    )

    @Test
    fun aMalfunctionIsReportedOnceEvenAcrossRestarts() {
        analytics().onMalfunctionStart()
        assertEquals(DefaultLocatorMalfunctionEvent.name, Analytics.eventInfo.eventName)

        // LogoutEvent serves as a marker: if the next onMalfunctionStart tracked again, eventName
        // would no longer be LogoutEvent's name.
        Analytics.track(LogoutEvent)
        analytics().onMalfunctionStart()
        assertEquals(LogoutEvent.name, Analytics.eventInfo.eventName)

        analytics().onMalfunctionEnd()
        // Ending the malfunction tracks the configured found event.
        assertEquals(DefaultLocationFoundEvent.name, Analytics.eventInfo.eventName)
    }
}

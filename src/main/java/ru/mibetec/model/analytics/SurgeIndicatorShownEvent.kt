package ru.mibetec.model.analytics

import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import ru.mibetec.model.analytics.events.Event

/**
 * PostHog receives this as courier_surgeIndicator_shown, and the array lists PostHog and
 * Firebase as targets.
 */
object SurgeIndicatorShownEvent : Event(
    "surge_indicator_shown",
    names = mapOf(AnalyticsSystemType.POSTHOG to "courier_surgeIndicator_shown"),
    systems = listOf(AnalyticsSystemType.POSTHOG, AnalyticsSystemType.FIREBASE)
)

package ru.mibetec.model.analytics

import ru.mibetec.model.analytics.systems.AnalyticsSystemType
import ru.mibetec.model.analytics.events.Event

/**
 * PostHog receives this as courier_surgeIndicator_hidden, and the array lists PostHog and
 * Firebase as targets.
 */
object SurgeIndicatorHiddenEvent : Event(
    "surge_indicator_hidden",
    names = mapOf(AnalyticsSystemType.POSTHOG to "courier_surgeIndicator_hidden"),
    systems = listOf(AnalyticsSystemType.POSTHOG, AnalyticsSystemType.FIREBASE)
)

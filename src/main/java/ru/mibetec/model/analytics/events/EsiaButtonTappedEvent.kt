package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * The PostHog override is courier_esiaButton_tapped, and Firebase and PostHog are the
 * listed targets.
 */
object EsiaButtonTappedEvent : Event(
    "esiaButton_tapped",
    names = mapOf(AnalyticsSystemType.POSTHOG to "courier_esiaButton_tapped"),
    systems = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG)
)

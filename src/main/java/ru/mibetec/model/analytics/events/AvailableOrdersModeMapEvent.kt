package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * The PostHog name ends in mode_map_selected, unlike the base name, and the targets are
 * PostHog and Firebase.
 */
object AvailableOrdersModeMapEvent : Event(
    "available_orders_mode_map",
    names = mapOf(AnalyticsSystemType.POSTHOG to "courier_availableOrders_mode_map_selected"),
    systems = listOf(AnalyticsSystemType.POSTHOG, AnalyticsSystemType.FIREBASE)
)

package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * PostHog receives this as courier_availableOrders_ordersLayer_disabled, and the listed
 * targets are PostHog and Firebase.
 */
object OrdersLayerDisabledEvent : Event(
    "orders_layer_disabled",
    names = mapOf(AnalyticsSystemType.POSTHOG to "courier_availableOrders_ordersLayer_disabled"),
    systems = listOf(AnalyticsSystemType.POSTHOG, AnalyticsSystemType.FIREBASE)
)

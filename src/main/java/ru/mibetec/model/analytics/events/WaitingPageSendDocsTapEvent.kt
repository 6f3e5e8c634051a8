package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.systems.AnalyticsSystemType

/**
 * PostHog receives this as courier_waitingPageConfirm_tapped, a different name from
 * send_docs_tap, and the targets are Firebase and PostHog.
 */
object WaitingPageSendDocsTapEvent : Event(
    "waiting_page_send_docs_tap",
    names = mapOf(AnalyticsSystemType.POSTHOG to "courier_waitingPageConfirm_tapped"),
    systems = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG)
)

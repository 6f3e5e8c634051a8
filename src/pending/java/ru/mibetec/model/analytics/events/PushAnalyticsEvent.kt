package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class PushAnalyticsEvent(data: PushEvents.PushAnalyticsData, notificationsEnabled: Boolean) : Event("push_received") {
    @AnalyticsParam("analytics_id")
    val analyticsId: String? = data.analyticsId

    @AnalyticsParam("template_code")
    val templateCode: String? = data.templateCode

    @AnalyticsParam("notifications_enabled")
    val notificationsEnabled: Boolean = notificationsEnabled
}

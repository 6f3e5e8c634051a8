package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * A push arrived that carries analytics data; notificationsEnabled tells whether the courier would
 * see it.
 */
class PushAnalyticsEvent(data: Map<String, String>, notificationsEnabled: Boolean) : Event("push_received") {
    @AnalyticsParam("analytics_id")
    val analyticsId: String? = data["analytics_id"]

    @AnalyticsParam("template_code")
    val templateCode: String? = data["template_code"]

    @AnalyticsParam("notifications_enabled")
    val notificationsEnabled: Boolean = notificationsEnabled
}

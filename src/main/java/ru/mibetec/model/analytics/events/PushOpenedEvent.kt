/*
 * Defines the push_opened event with the order id and the push's analytics id and template code,
 * each nullable.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class PushOpenedEvent(
    @AnalyticsParam("order_id")
    val orderId: String?,
    @AnalyticsParam("analytics_id")
    val analyticsId: String?,
    @AnalyticsParam("template_code")
    val templateCode: String?
) : Event("push_opened")

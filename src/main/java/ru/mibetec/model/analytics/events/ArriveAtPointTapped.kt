/*
 * Sent as arrive_at_point_tapped, with order_id only when it is not null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class ArriveAtPointTapped(
    @AnalyticsParam("order_id")
    val orderId: String?
) : Event("arrive_at_point_tapped")

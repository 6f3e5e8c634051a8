/*
 * Sent as depart_tapped, with order_id only when it is not null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class DepartTapped(
    @AnalyticsParam("order_id")
    val orderId: String?
) : Event("depart_tapped")

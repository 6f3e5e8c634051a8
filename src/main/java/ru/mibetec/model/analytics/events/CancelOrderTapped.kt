/*
 * Sent as cancel_order_tapped, with order_id only when it is not null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class CancelOrderTapped(
    @AnalyticsParam("order_id")
    val orderId: String?
) : Event("cancel_order_tapped")

/*
 * Defines the link_payment_selected event, carrying only a nullable order id.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class LinkPaymentSelected(
    @AnalyticsParam("order_id")
    val orderId: String?
) : Event("link_payment_selected")

/*
 * Sent as cash_payment_selected, with order_id only when it is not null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class CashPaymentSelected(
    @AnalyticsParam("order_id")
    val orderId: String?
) : Event("cash_payment_selected")

/*
 * Defines the rate_client_tab event with a nullable order id and an untyped order type.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class RateClientTabEvent(
    @AnalyticsParam("order_id")
    val orderId: String?,
    @AnalyticsParam("order_type")
    val orderType: Any?
) : Event("rate_client_tab")

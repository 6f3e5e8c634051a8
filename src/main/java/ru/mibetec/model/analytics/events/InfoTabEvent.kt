/*
 * Defines the info_tab event with an order id and an untyped order type.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class InfoTabEvent(
    @AnalyticsParam("order_id")
    val orderId: String?,
    @AnalyticsParam("order_type")
    val orderType: Any?
) : Event("info_tab")

/*
 * Orders screen for one order, with an untyped, nullable order id.
 */
package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

class OrderScreen(
    @AnalyticsParam("order_id")
    val orderId: Any?
) : Screen("orders", "order")

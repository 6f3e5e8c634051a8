/*
 * Orders screen for an order's transactions, keyed by an untyped order id.
 */
package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

class OrderTransactionsScreen(
    @AnalyticsParam("order_id")
    val orderId: Any?
) : Screen("orders", "order_transactions")

/*
 * Orders screen for batch details, carrying the batch id as an untyped, nullable parameter.
 */
package ru.mibetec.model.analytics.screens

import ru.mibetec.model.analytics.AnalyticsParam

class OrderBatchDetailsScreen(
    @AnalyticsParam("order_batch_id")
    val orderBatchId: Any?
) : Screen("orders", "order_batch_details")

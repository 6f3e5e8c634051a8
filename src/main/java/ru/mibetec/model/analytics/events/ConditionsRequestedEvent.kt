/*
 * Sent as conditions_requested, with order_id only when it is not null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class ConditionsRequestedEvent(
    @AnalyticsParam("order_id")
    val orderId: String?
) : Event("conditions_requested")

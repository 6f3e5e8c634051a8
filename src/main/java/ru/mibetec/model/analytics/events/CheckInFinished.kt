/*
 * Sent as check_in_finished, with order_id only when it is not null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class CheckInFinished(
    @AnalyticsParam("order_id")
    val orderId: String?
) : Event("check_in_finished")

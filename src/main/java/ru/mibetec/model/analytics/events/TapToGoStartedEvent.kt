/*
 * Defines the tap_to_go_started event; online goes under is_online and may be null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class TapToGoStartedEvent(
    @AnalyticsParam("order_id")
    val orderId: String?,
    @AnalyticsParam("is_online")
    val online: Boolean?
) : Event("tap_to_go_started")

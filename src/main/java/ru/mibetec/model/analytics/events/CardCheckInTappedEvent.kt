/*
 * Sent as card_check_in_tapped. is_courier_online is always present. A null name is dropped; any
 * other name is sent lowercased, such as payment_action.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class CardCheckInTappedEvent(
    @AnalyticsParam("order_id")
    val orderId: String?,
    @AnalyticsParam("is_courier_online")
    val courierOnline: Boolean,
    @AnalyticsParam("point_state")
    val pointState: OrderPointState,
    @AnalyticsParam("name")
    val checkInName: CardCheckInEvents.Name?
) : Event("card_check_in_tapped")

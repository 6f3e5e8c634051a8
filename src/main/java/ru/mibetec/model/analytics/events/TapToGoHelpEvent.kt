/*
 * Defines the tap_to_go_help event; online is sent under the key is_online and may be null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class TapToGoHelpEvent(
    @AnalyticsParam("order_id")
    val orderId: String?,
    @AnalyticsParam("is_online")
    val online: Boolean?
) : Event("tap_to_go_help")

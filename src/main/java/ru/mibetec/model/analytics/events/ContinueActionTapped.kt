/*
 * Sent as continue_action_tapped with order_id, address_id and sequence, each only when not null.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class ContinueActionTapped(
    @AnalyticsParam("order_id")
    val orderId: String?,
    @AnalyticsParam("address_id")
    val addressId: Any?,
    @AnalyticsParam("sequence")
    val sequence: Any?
) : Event("continue_action_tapped")

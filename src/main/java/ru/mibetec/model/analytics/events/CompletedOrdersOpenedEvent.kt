/*
 * Sent as completed_orders_opened with order_type and working_status. Either value that is an enum
 * is sent as its lowercased name.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.events.OrderEvents.OrderType
import ru.mibetec.model.analytics.events.ProfileEvents.WorkingStatus

class CompletedOrdersOpenedEvent(
    @AnalyticsParam("order_type")
    val orderType: OrderType,
    @AnalyticsParam("working_status")
    val workingStatus: WorkingStatus
) : Event("completed_orders_opened")

/*
 * Defines the order_list_refresh event: which order list was refreshed, whether the courier was
 * working or offline, and whether the refresh was manual or automatic, all as non-null enums.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.events.OrderEvents.OrderType
import ru.mibetec.model.analytics.events.OrderEvents.RefreshType
import ru.mibetec.model.analytics.events.ProfileEvents.WorkingStatus

class OrderListRefreshEvent(
    @AnalyticsParam("order_type")
    val orderType: OrderType,
    @AnalyticsParam("working_status")
    val workingStatus: WorkingStatus,
    @AnalyticsParam("refresh_type")
    val refreshType: RefreshType
) : Event("order_list_refresh")

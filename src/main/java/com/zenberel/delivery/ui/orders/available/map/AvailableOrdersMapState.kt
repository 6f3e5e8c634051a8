/*
 * Map screen state; the defaults mean no refresh id, no items and not updating.
 */
package com.zenberel.delivery.ui.orders.available.map

import ru.mibetec.model.order_list.local.RefreshId
import ru.mibetec.model.shared.order_list.OrderListItem

data class AvailableOrdersMapState(
    val refreshId: RefreshId? = null,
    val items: List<OrderListItem> = emptyList(),
    val updating: Boolean = false
)

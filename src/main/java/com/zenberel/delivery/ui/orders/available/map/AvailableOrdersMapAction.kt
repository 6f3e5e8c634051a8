/*
 * Two actions for the available-orders map: show a path for one order item, or clear it.
 */
package com.zenberel.delivery.ui.orders.available.map

import ru.mibetec.model.shared.order_list.OrderListItem

sealed class AvailableOrdersMapAction {
    data class Path(val item: OrderListItem) : AvailableOrdersMapAction()
    object ClearPath : AvailableOrdersMapAction()
}

package com.zenberel.delivery.ui.orders.available.map

import ru.mibetec.model.shared.order_list.OrderListItem

/** What the available orders map shows: the overview, or the route of one order or batch. */
sealed class DisplayMode {

    object ClearPath : DisplayMode()

    data class Path(val item: OrderListItem) : DisplayMode()
}

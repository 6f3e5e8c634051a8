/*
 * Combines an order list provider state and its items into an AvailableOrdersMapState, taking
 * refreshId and isUpdating from the state and the items as they are.
 */
package com.zenberel.delivery.ui.orders.available.map

import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.shared.order_list.OrderListItem

internal object OrderListStateMapper :
    (Pair<OrderListProvider.OrderListState, List<OrderListItem>>) -> AvailableOrdersMapState {
    override fun invoke(pair: Pair<OrderListProvider.OrderListState, List<OrderListItem>>): AvailableOrdersMapState {
        // The pair holds the state first and the items second.
        val (state, list) = pair
        return AvailableOrdersMapState(state.refreshId, list, state.isUpdating)
    }
}

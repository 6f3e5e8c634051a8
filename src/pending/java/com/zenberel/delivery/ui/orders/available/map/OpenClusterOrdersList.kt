/*
 * Wraps a list of order items in a factory that builds a ClusterOrdersListScreen for them each
 * time it is invoked.
 */
package com.zenberel.delivery.ui.orders.available.map

import com.zenberel.delivery.ui.orders.available.cluster_list.ClusterOrdersListScreen
import navigation.NavigationScreen
import ru.mibetec.model.shared.order_list.OrderListItem

private class OpenClusterOrdersList(
    private val items: List<OrderListItem>,
) : () -> NavigationScreen {
    override fun invoke(): NavigationScreen {
        return ClusterOrdersListScreen(items)
    }
}

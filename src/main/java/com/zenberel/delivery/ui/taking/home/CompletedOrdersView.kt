/*
 * Picks the list fragment for the given page when the navigator asks for it, so the page and the
 * flag are fixed when the screen is created and read only then.
 */
package com.zenberel.delivery.ui.taking.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment
import ru.mibetec.model.order_list.OrderListItemsMode

/**
 * The orders list of one page of the taking screen; with no page, the completed orders.
 */
class CompletedOrdersView(
    val orderPage: OrderPage?,
    val needAdvanceEnabled: Boolean,
) : FragmentScreen {

    /**
     * The when covers all four pages and null, so a new OrderPage value will not compile until it
     * is added here.
     */
    override fun createFragment(factory: FragmentFactory): Fragment = when (orderPage) {
        // Both available pages share one fragment class and differ only in list mode: MIXED here,
        // ONLY_BATCHES below.
        OrderPage.AVAILABLE_ORDERS -> AvailableOrdersListFragment.newInstance(OrderListItemsMode.MIXED)
        OrderPage.AVAILABLE_BATCHES -> AvailableOrdersListFragment.newInstance(OrderListItemsMode.ONLY_BATCHES)
        OrderPage.ACTIVE -> ActiveOrdersListFragment.newInstance()
        // Completed and no page share one branch, which takes CompletedOrdersListFragment.instance
        // rather than calling a factory method.
        OrderPage.COMPLETED, null -> CompletedOrdersListFragment.instance
    }
}

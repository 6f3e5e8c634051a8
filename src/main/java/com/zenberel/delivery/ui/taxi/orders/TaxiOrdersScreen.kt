/*
 * Maps an order page to the Cicerone fragment screen that shows that page's list. Each page gets
 * its own screen key, and its own fragment or fragment mode.
 */
package com.zenberel.delivery.ui.taxi.orders

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment
import com.zenberel.delivery.ui.taking.home.OrderPage
import ru.mibetec.model.order_list.OrderListItemsMode

/** The order list of the taxi mode for the given page. */
class TaxiOrdersScreen(private val orderPage: OrderPage) : FragmentScreen {

    /**
     * The page name makes each key distinct; for example, ACTIVE gives "TaxiOrdersScreen_ACTIVE".
     */
    override val screenKey: String
        get() = "TaxiOrdersScreen_${orderPage.name}"

    /**
     * Used as an expression, this when must cover every OrderPage value, so adding a page needs a
     * branch here before it compiles.
     */
    override fun createFragment(factory: FragmentFactory): Fragment =
        when (orderPage) {
            // Both available pages share one list fragment and differ only in the items mode;
            // MIXED is passed here and ONLY_BATCHES below.
            OrderPage.AVAILABLE_ORDERS -> AvailableOrdersListFragment.newInstance(OrderListItemsMode.MIXED)
            OrderPage.AVAILABLE_BATCHES -> AvailableOrdersListFragment.newInstance(OrderListItemsMode.ONLY_BATCHES)
            OrderPage.ACTIVE -> ActiveOrdersListFragment.newInstance()
            OrderPage.COMPLETED -> CompletedOrdersListFragment.instance
        }
}

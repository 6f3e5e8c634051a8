package com.zenberel.delivery.ui.order_filter

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The order filters. With showOnlyMyOrders, applying the filters also switches the courier to
 * the mode that shows only the orders they fit.
 */
class OrderFilterScreen(private val showOnlyMyOrders: Boolean) : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): OrderFiltersSelectionFragment =
        OrderFiltersSelectionFragment.newInstance(showOnlyMyOrders)
}

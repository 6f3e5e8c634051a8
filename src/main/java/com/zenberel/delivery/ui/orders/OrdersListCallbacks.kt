package com.zenberel.delivery.ui.orders

import com.zenberel.delivery.ui.taking.home.OrderPage

/**
 * An order list screen: which list it shows, and what its list tells it beyond item clicks (the
 * end of the list was reached, or a row that has no action was tapped). Screens without paging
 * keep the empty defaults.
 */
interface OrdersListCallbacks {

    val orderPage: OrderPage

    fun onLoadMore() {}

    fun onNoAction() {}
}

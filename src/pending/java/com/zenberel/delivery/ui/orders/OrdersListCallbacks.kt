package com.zenberel.delivery.ui.orders

/**
 * What an order list tells its screen beyond item clicks: the end of the list was reached, or a
 * row that has no action was tapped. Screens without paging keep the empty defaults.
 */
interface OrdersListCallbacks {

    fun onLoadMore() {}

    fun onNoAction() {}
}

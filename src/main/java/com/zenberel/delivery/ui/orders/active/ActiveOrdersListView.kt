/*
 * Declares the calls the active orders presenter makes on its screen: showing the orders or an
 * empty message, errors and refresh results, hiding progress, opening an order or a batch, and
 * taking or releasing the wake lock. Each call is recorded by the state class in this package.
 */
package com.zenberel.delivery.ui.orders.active

import moxy.MvpView
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Moxy view of the screen that ActiveOrdersListFragment shows.
 */
interface ActiveOrdersListView : MvpView {

    fun showOrders(orders: List<AdapterItem>)

    fun showEmptyMessage(emptyMessage: CharSequence)

    fun showError(errorText: String)

    fun hideProgress()

    fun openOrderDetails(orderId: String)

    fun openOrderBatch(orderBatchId: Long)

    fun showRefreshComplete(message: String)

    fun showLastUpdateDate(lastUpdateDate: String)

    fun acquireWakeLock()

    fun releaseWakeLock()
}

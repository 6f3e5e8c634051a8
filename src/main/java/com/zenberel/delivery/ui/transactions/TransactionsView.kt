/*
 * Lists the states an order's transaction screen can be put in: loading, error, list or empty.
 */
package com.zenberel.delivery.ui.transactions

import moxy.MvpView
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Moxy view of an order's transactions.
 */
interface TransactionsView : MvpView {

    fun showLoading()

    fun displayTransactionsLoadingError(error: Throwable)

    fun showTransactions(items: List<AdapterItem>)

    fun showEmpty()
}

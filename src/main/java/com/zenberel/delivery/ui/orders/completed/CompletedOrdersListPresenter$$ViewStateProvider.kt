package com.zenberel.delivery.ui.orders.completed

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by CompletedOrdersListPresenter.
 */
class `CompletedOrdersListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CompletedOrdersListViewState()
}

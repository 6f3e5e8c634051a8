package com.zenberel.delivery.ui.orders.available.list

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by AvailableOrdersListPresenter.
 */
class `AvailableOrdersListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AvailableOrdersListViewState()
}

package com.zenberel.delivery.ui.orders.active

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by ActiveOrdersListPresenter.
 */
class `ActiveOrdersListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ActiveOrdersListView$$State`()
}

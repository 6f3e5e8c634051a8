package com.zenberel.delivery.ui.orders.available

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by AvailableOrdersPresenter.
 */
class `AvailableOrdersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AvailableOrdersView$$State`()
}

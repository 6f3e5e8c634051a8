package com.zenberel.delivery.ui.contract.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by RouteDetailsPresenter.
 */
class `RouteDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RouteDetailsView$$State`()
}

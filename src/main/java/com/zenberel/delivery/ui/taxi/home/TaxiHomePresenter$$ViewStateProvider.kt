package com.zenberel.delivery.ui.taxi.home

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by TaxiHomePresenter.
 */
class `TaxiHomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TaxiHomeView$$State`()
}

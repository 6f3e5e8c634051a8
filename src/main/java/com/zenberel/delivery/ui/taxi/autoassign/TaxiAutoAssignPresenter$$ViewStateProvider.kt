package com.zenberel.delivery.ui.taxi.autoassign

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by TaxiAutoAssignPresenter.
 */
class `TaxiAutoAssignPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TaxiAutoAssignView$$State`()
}

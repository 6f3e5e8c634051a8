package com.zenberel.delivery.ui.timeslots.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by TimeslotDetailsPresenter.
 */
class `TimeslotDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TimeslotDetailsView$$State`()
}

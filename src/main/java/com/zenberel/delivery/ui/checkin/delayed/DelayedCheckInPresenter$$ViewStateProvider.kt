package com.zenberel.delivery.ui.checkin.delayed

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by DelayedCheckInPresenter.
 */
class `DelayedCheckInPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DelayedCheckInView$$State`()
}

package com.zenberel.delivery.ui.checkin.code

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by CodeCheckInPresenter.
 */
class `CodeCheckInPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CodeCheckInView$$State`()
}

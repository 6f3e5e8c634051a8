package com.zenberel.delivery.ui.code_checkin.manual

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by ManualCodeCheckInPresenter.
 */
class `ManualCodeCheckInPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ManualCodeCheckInView$$State`()
}

package com.zenberel.delivery.ui.waiting_page.flow

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by WaitingPageFlowPresenter.
 */
class `WaitingPageFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `WaitingPageFlowView$$State`()
}

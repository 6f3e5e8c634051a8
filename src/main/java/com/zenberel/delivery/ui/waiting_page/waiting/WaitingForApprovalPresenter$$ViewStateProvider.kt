package com.zenberel.delivery.ui.waiting_page.waiting

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by WaitingForApprovalPresenter.
 */
class `WaitingForApprovalPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `WaitingForApprovalView$$State`()
}

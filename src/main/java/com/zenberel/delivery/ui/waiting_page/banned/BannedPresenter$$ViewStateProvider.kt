package com.zenberel.delivery.ui.waiting_page.banned

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by BannedPresenter.
 */
class `BannedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BannedView$$State`()
}

package com.zenberel.delivery.ui.authorization.verify

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by VerifyPresenter.
 */
class `VerifyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `VerifyView$$State`()
}

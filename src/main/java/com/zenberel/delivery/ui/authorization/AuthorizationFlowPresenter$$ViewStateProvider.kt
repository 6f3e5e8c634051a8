package com.zenberel.delivery.ui.authorization

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by AuthorizationFlowPresenter.
 */
class `AuthorizationFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AuthorizationFlowView$$State`()
}

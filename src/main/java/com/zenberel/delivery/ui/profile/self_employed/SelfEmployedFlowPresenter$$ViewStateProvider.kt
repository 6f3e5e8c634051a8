package com.zenberel.delivery.ui.profile.self_employed

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by SelfEmployedFlowPresenter.
 */
class `SelfEmployedFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelfEmployedFlowViewState()
}

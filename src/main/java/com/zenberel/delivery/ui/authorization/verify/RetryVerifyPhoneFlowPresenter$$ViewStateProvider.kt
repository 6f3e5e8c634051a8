package com.zenberel.delivery.ui.authorization.verify

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by RetryVerifyPhoneFlowPresenter: the flow's view has
 * no commands of its own.
 */
class `RetryVerifyPhoneFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = object : MvpViewState<MvpView>(), MvpView {}
}

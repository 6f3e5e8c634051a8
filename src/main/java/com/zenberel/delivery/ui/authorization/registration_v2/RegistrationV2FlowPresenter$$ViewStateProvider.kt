package com.zenberel.delivery.ui.authorization.registration_v2

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by RegistrationV2FlowPresenter.
 */
class `RegistrationV2FlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RegistrationV2FlowViewState()
}

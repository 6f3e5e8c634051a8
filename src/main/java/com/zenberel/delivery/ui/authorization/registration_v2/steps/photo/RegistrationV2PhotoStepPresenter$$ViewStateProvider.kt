package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by RegistrationV2PhotoStepPresenter.
 */
class `RegistrationV2PhotoStepPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RegistrationV2PhotoStepViewState()
}

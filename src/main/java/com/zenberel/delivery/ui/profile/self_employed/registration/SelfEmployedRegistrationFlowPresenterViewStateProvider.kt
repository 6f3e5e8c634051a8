/*
 * Hands Moxy a new SelfEmployedRegistrationViewState for the flow presenter whenever one is
 * requested.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SelfEmployedRegistrationFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelfEmployedRegistrationViewState()
}

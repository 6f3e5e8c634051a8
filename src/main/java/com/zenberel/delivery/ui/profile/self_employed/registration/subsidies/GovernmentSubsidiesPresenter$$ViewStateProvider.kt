/*
 * Supplies a new GovernmentSubsidiesViewState as the Moxy view state for
 * GovernmentSubsidiesPresenter.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GovernmentSubsidiesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return GovernmentSubsidiesViewState()
    }
}

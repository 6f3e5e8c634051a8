/*
 * Hands Moxy a new SelfEmploymentCompleteViewState for this presenter whenever a view state is
 * requested.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SelfEmploymentCompletePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelfEmploymentCompleteViewState()
}

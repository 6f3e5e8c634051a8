package com.zenberel.delivery.ui.autoupdate.required

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by UpdateRequiredPresenter.
 */
class `UpdateRequiredPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = UpdateRequiredViewState()
}

package com.zenberel.delivery.ui.profile.deletion

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by DeleteAccountPresenter.
 */
class `DeleteAccountPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DeleteAccountView$$State`()
}

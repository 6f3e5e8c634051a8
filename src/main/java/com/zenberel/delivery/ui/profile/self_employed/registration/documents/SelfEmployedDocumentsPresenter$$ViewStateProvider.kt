package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by SelfEmployedDocumentsPresenter.
 */
class `SelfEmployedDocumentsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SelfEmployedDocumentsViewState()
}

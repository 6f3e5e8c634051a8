package com.zenberel.delivery.ui.profile.settings.editsections.flow

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by EditSectionsFlowPresentRoot: its view is the bare
 * MvpView, so there is nothing to record.
 */
class `EditSectionsFlowPresentRoot$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = object : MvpViewState<MvpView>(), MvpView {}
}

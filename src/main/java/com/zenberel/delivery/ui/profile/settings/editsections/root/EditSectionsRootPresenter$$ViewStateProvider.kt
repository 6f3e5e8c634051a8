package com.zenberel.delivery.ui.profile.settings.editsections.root

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by EditSectionsRootPresenter.
 */
class `EditSectionsRootPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EditSectionsRootView$$State`()
}

package com.zenberel.delivery.ui.authorization.marketing_settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by MarketingSettingsPresenter.
 */
class `MarketingSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MarketingSettingsView$$State`()
}

package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by TaxAppPermissionsPresenter.
 */
class `TaxAppPermissionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TaxAppPermissionsViewState()
}

package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by TaxAppRegistrationPresenter.
 */
class `TaxAppRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TaxAppRegistrationView$$State`()
}

package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by RegistrationV2BankAccountFieldPresenter.
 */
class `RegistrationV2BankAccountFieldPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RegistrationV2BankAccountFieldView$$State`()
}

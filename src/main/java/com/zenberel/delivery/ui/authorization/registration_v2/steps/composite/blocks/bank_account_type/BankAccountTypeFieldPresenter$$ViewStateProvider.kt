package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies Moxy with the view state used by BankAccountTypeFieldPresenter.
 */
class `BankAccountTypeFieldPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BankAccountTypeFieldView$$State`()
}

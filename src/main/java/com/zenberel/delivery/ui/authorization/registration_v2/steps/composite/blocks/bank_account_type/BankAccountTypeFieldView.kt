package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type

import moxy.MvpView

/**
 * Moxy view of the screen that BankAccountTypeFieldFragment shows.
 */
interface BankAccountTypeFieldView : MvpView {

    fun setTag(tag: String)

    fun setOptions(items: List<BankAccountTypeOption>)
}

/*
 * Lists what the bank account presenter can set on its block. The fragment carries out each call
 * on screen, and RegistrationV2BankAccountFieldView$$State records and forwards them.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account

import com.zenberel.delivery.model.banks.local.Bank
import moxy.MvpView

/**
 * Moxy view of the bank account block of the second registration form.
 */
interface RegistrationV2BankAccountFieldView : MvpView {

    fun setBankSelectionTitle(title: String)

    fun setBanks(banks: List<Bank>)

    /**
     * Null means no bank is chosen.
     */
    fun setSelectedBank(bank: Bank?)

    fun setAccountNumberEnabled(enabled: Boolean)

    fun setAccountNumberMaxLength(maxLength: Int)

    fun setAccountNumber(accountNumber: String)

    fun setAccountNumberHint(hint: String)

    fun setHolderNameEnabled(enabled: Boolean)

    fun setHolderName(holderName: String)

    fun setHolderNameHint(hint: String)

    /**
     * Null clears the shown error.
     */
    fun setError(error: String?)
}

/*
 * Binds one bank-account block of the registration form to its view, with the BankAccountField
 * holding everything the user enters. onFirstViewAttach pushes the field's current values, limits,
 * hints and error once. Each view attach subscribes to the bank list and sends it again. The
 * setters write input straight into the field, and reloadBanks asks the bank resource to refresh
 * so the live subscription delivers the new list.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account

import banks.BankAccountModel
import com.zenberel.delivery.model.banks.local.Bank
import com.zenberel.delivery.model.registration.form.items.fields.BankAccountField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers
import com.zenberel.delivery.R

class RegistrationV2BankAccountFieldPresenter(
    private val form: RegistrationForm,
    private val step: RegistrationFormStep,
    val field: BankAccountField,
    private var bankProvider: BankAccountModel,
    val strings: StringResources
) : BaseMoxyPresenter<RegistrationV2BankAccountFieldView>() {

    private var banks: List<Bank> = emptyList()

    /**
     * The subscription is registered with addDisposable, so its lifetime follows the presenter's
     * disposal handling, and each emission replaces the cached banks.
     */
    override fun onAttachView(view: RegistrationV2BankAccountFieldView) {
        super.onAttachView(view)
        addDisposable(
            bankProvider.banksResource
                .observe()
                .applySchedulers()
                .subscribe {
                    // A resource with no data yields an empty list, so the view gets no banks and
                    // a null selection.
                    banks = it.data ?: emptyList()
                    viewState.setBankSelectionTitle(strings.getString(R.string.registration_v2_bank_select_title))
                    viewState.setBanks(banks)
                    // The selection is worked out again from field.bankId on every emission; if
                    // that id is not in the new list, null is sent.
                    viewState.setSelectedBank(banks.firstOrNull { it.id == field.bankId })
                }
        )
    }

    fun setAccountHolder(accountHolder: String) {
        field.holderName = accountHolder
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setAccountNumberEnabled(field.accountNumberEnabled)
        viewState.setAccountNumberMaxLength(field.maxLength)
        viewState.setAccountNumber(field.accountNumber.orEmpty())
        viewState.setAccountNumberHint(strings.getString(R.string.registration_v2_bank_account_hint))
        viewState.setHolderNameEnabled(field.holderNameEnabled)
        viewState.setHolderName(field.holderName.orEmpty())
        viewState.setHolderNameHint(strings.getString(R.string.registration_v2_bank_account_holder_name_hint))
        viewState.setError(field.error)
    }

    fun setAccountNumber(accountNumber: String) {
        field.accountNumber = accountNumber
    }

    fun setBank(bank: Bank?) {
        field.bankId = bank?.id
    }

    fun reloadBanks() {
        bankProvider.banksResource.refresh()
    }
}

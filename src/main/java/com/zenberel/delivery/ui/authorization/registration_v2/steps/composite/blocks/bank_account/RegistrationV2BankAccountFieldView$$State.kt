/*
 * Implements the bank account view as a Moxy view state. Each view method wraps its arguments in a
 * private command and passes it to execute, which records the command and then forwards it to
 * every attached view. All eleven commands here use AddToEndSingleStrategy. A view that attaches
 * later therefore receives the latest bank list, selection, field texts, hints, limits and error,
 * including a setError(null) that cleared an earlier error.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account

import com.zenberel.delivery.model.banks.local.Bank
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `RegistrationV2BankAccountFieldView$$State` : MvpViewState<RegistrationV2BankAccountFieldView>(), RegistrationV2BankAccountFieldView {

    override fun setBankSelectionTitle(title: String) {
        execute(SetBankSelectionTitleCommand(title))
    }

    /**
     * Each command class passes its method name to ViewCommand as its tag and names the strategy
     * class that decides how the stored queue keeps it.
     */
    private class SetBankSelectionTitleCommand(private val title: String) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setBankSelectionTitle", AddToEndSingleStrategy::class.java) {
        /**
         * apply replays the captured arguments on a real view, both for live delivery and for
         * views that attach later.
         */
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setBankSelectionTitle(title)
    }

    override fun setBanks(banks: List<Bank>) {
        execute(SetBanksCommand(banks))
    }

    private class SetBanksCommand(private val banks: List<Bank>) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setBanks", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setBanks(banks)
    }

    override fun setSelectedBank(bank: Bank?) {
        execute(SetSelectedBankCommand(bank))
    }

    /**
     * The bank is nullable, and a replayed null puts the fragment's spinner on its empty first
     * entry.
     */
    private class SetSelectedBankCommand(private val bank: Bank?) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setSelectedBank", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setSelectedBank(bank)
    }

    override fun setAccountNumberEnabled(enabled: Boolean) {
        execute(SetAccountNumberEnabledCommand(enabled))
    }

    private class SetAccountNumberEnabledCommand(private val enabled: Boolean) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setAccountNumberEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setAccountNumberEnabled(enabled)
    }

    override fun setAccountNumberMaxLength(maxLength: Int) {
        execute(SetAccountNumberMaxLengthCommand(maxLength))
    }

    private class SetAccountNumberMaxLengthCommand(private val maxLength: Int) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setAccountNumberMaxLength", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setAccountNumberMaxLength(maxLength)
    }

    override fun setAccountNumber(accountNumber: String) {
        execute(SetAccountNumberCommand(accountNumber))
    }

    /**
     * When this is replayed, the fragment's setAccountNumber runs inside its update guard, so
     * restoring the text does not echo back to the presenter.
     */
    private class SetAccountNumberCommand(private val accountNumber: String) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setAccountNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setAccountNumber(accountNumber)
    }

    override fun setAccountNumberHint(hint: String) {
        execute(SetAccountNumberHintCommand(hint))
    }

    private class SetAccountNumberHintCommand(private val hint: String) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setAccountNumberHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setAccountNumberHint(hint)
    }

    override fun setHolderNameEnabled(enabled: Boolean) {
        execute(SetHolderNameEnabledCommand(enabled))
    }

    private class SetHolderNameEnabledCommand(private val enabled: Boolean) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setHolderNameEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setHolderNameEnabled(enabled)
    }

    override fun setHolderName(holderName: String) {
        execute(SetHolderNameCommand(holderName))
    }

    private class SetHolderNameCommand(private val holderName: String) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setHolderName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setHolderName(holderName)
    }

    override fun setHolderNameHint(hint: String) {
        execute(SetHolderNameHintCommand(hint))
    }

    private class SetHolderNameHintCommand(private val hint: String) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setHolderNameHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setHolderNameHint(hint)
    }

    override fun setError(error: String?) {
        execute(SetErrorCommand(error))
    }

    /**
     * A stored null is kept and replayed like any other value, so a recreated view also starts
     * with no error.
     */
    private class SetErrorCommand(private val error: String?) :
        ViewCommand<RegistrationV2BankAccountFieldView>("setError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationV2BankAccountFieldView) = view.setError(error)
    }

    private fun execute(command: ViewCommand<RegistrationV2BankAccountFieldView>) {
        // The command is recorded before the view check, so a call made while no view is attached
        // is still kept and replayed on attach.
        viewCommands.beforeApply(command)
        // With no views attached, delivery is skipped and afterApply is not called.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // This runs only after every attached view has received the command.
        viewCommands.afterApply(command)
    }
}

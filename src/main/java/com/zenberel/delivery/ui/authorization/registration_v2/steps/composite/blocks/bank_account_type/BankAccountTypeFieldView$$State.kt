package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bank_account_type

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `BankAccountTypeFieldView$$State` : MvpViewState<BankAccountTypeFieldView>(), BankAccountTypeFieldView {

    override fun setTag(tag: String) {
        execute(SetTagCommand(tag))
    }

    private class SetTagCommand(val tagValue: String) :
        ViewCommand<BankAccountTypeFieldView>("setTag", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BankAccountTypeFieldView) = view.setTag(tagValue)
    }

    override fun setOptions(items: List<BankAccountTypeOption>) {
        execute(SetOptionsCommand(items))
    }

    private class SetOptionsCommand(val items: List<BankAccountTypeOption>) :
        ViewCommand<BankAccountTypeFieldView>("setOptions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BankAccountTypeFieldView) = view.setOptions(items)
    }

    private fun execute(command: ViewCommand<BankAccountTypeFieldView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

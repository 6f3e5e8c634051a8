package com.zenberel.delivery.ui.authorization.marketing_settings

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `AddContractPointFlowView$$State` : MvpViewState<AddContractPointFlowView>(), AddContractPointFlowView {

    override fun setTitle(title: String) {
        execute(SetTitleCommand(title))
    }

    private class SetTitleCommand(private val title: String) :
        ViewCommand<AddContractPointFlowView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddContractPointFlowView) = view.setTitle(title)
    }

    override fun setCheckboxTitle(checkboxTitle: String) {
        execute(SetCheckboxTitleCommand(checkboxTitle))
    }

    private class SetCheckboxTitleCommand(private val checkboxTitle: String) :
        ViewCommand<AddContractPointFlowView>("setCheckboxTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddContractPointFlowView) = view.setCheckboxTitle(checkboxTitle)
    }

    override fun setDescription(description: String) {
        execute(SetDescriptionCommand(description))
    }

    private class SetDescriptionCommand(private val description: String) :
        ViewCommand<AddContractPointFlowView>("setDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddContractPointFlowView) = view.setDescription(description)
    }

    override fun setCheckboxChecked(isChecked: Boolean) {
        execute(SetCheckboxCheckedCommand(isChecked))
    }

    private class SetCheckboxCheckedCommand(private val isChecked: Boolean) :
        ViewCommand<AddContractPointFlowView>("setCheckboxChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddContractPointFlowView) = view.setCheckboxChecked(isChecked)
    }

    private fun execute(command: ViewCommand<AddContractPointFlowView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

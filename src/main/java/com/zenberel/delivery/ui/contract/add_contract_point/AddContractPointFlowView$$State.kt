package com.zenberel.delivery.ui.contract.add_contract_point

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps screen states for views that attach later;
 * one-shot actions are not replayed.
 */
class `AddContractPointFlowView$$State` : MvpViewState<AddContractPointFlowView>(), AddContractPointFlowView {

    override fun hideKeyboard() {
        execute(HideKeyboardCommand())
    }

    private class HideKeyboardCommand() :
        ViewCommand<AddContractPointFlowView>("hideKeyboard", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddContractPointFlowView) {
            mvpView.hideKeyboard()
        }
    }

    private fun execute(command: ViewCommand<AddContractPointFlowView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

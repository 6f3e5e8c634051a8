package com.zenberel.delivery.ui.waiting_page.flow

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps screen states for views that attach later;
 * one-shot actions are not replayed.
 */
class `WaitingPageFlowView$$State` : MvpViewState<WaitingPageFlowView>(), WaitingPageFlowView {

    private fun execute(command: ViewCommand<WaitingPageFlowView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

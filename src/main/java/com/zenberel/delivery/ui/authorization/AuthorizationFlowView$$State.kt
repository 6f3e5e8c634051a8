package com.zenberel.delivery.ui.authorization

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `AuthorizationFlowView$$State` : MvpViewState<AuthorizationFlowView>(), AuthorizationFlowView {

    override fun showProgress() {
        execute(ShowProgressCommand())
    }

    private class ShowProgressCommand() :
        ViewCommand<AuthorizationFlowView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorizationFlowView) = view.showProgress()
    }

    override fun hideProgress() {
        execute(HideProgressCommand())
    }

    private class HideProgressCommand() :
        ViewCommand<AuthorizationFlowView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorizationFlowView) = view.hideProgress()
    }

    private fun execute(command: ViewCommand<AuthorizationFlowView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

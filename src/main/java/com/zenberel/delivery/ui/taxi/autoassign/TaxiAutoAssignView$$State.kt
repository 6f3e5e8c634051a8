/*
 * Stands in for TaxiAutoAssignView. Each method wraps its arguments in a command tagged with the
 * method name and sends it through execute. The pending state, the content and the toggle use
 * AddToEndSingleStrategy, and the error and success messages use OneExecutionStateStrategy.
 */
package com.zenberel.delivery.ui.taxi.autoassign

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `TaxiAutoAssignView$$State` : MvpViewState<TaxiAutoAssignView>(), TaxiAutoAssignView {

    /**
     * Only the last value is kept for replay; true followed by false replays just false.
     */
    override fun showRequestPending(isPending: Boolean) {
        execute(ShowRequestPendingCommand(isPending))
    }

    private class ShowRequestPendingCommand(val isPending: Boolean) :
        ViewCommand<TaxiAutoAssignView>("showRequestPending", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiAutoAssignView) = view.showRequestPending(isPending)
    }

    /**
     * All four texts travel in one command, so a replay restores them together and never mixes
     * texts from two calls.
     */
    override fun showContent(title: String, desc: CharSequence, label: String, button: String) {
        execute(ShowContentCommand(title, desc, label, button))
    }

    private class ShowContentCommand(val title: String, val desc: CharSequence, val label: String, val button: String) :
        ViewCommand<TaxiAutoAssignView>("showContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiAutoAssignView) = view.showContent(title, desc, label, button)
    }

    /**
     * A message issued while no view is attached waits in the queue, is shown once on the next
     * attach, and is then dropped.
     */
    override fun showError(message: String) {
        execute(ShowErrorCommand(message))
    }

    private class ShowErrorCommand(val message: String) :
        ViewCommand<TaxiAutoAssignView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiAutoAssignView) = view.showError(message)
    }

    /**
     * The replayed toggle state is the last one set, so a reattached view shows the most recent
     * value even after it was reverted.
     */
    override fun setToggleChecked(isChecked: Boolean) {
        execute(SetToggleCheckedCommand(isChecked))
    }

    private class SetToggleCheckedCommand(val isChecked: Boolean) :
        ViewCommand<TaxiAutoAssignView>("setToggleChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiAutoAssignView) = view.setToggleChecked(isChecked)
    }

    override fun showSuccess(message: String) {
        execute(ShowSuccessCommand(message))
    }

    private class ShowSuccessCommand(val message: String) :
        ViewCommand<TaxiAutoAssignView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiAutoAssignView) = view.showSuccess(message)
    }

    /**
     * beforeApply lets the strategy queue the command and drop older ones with the same tag. With
     * no view the command stays queued for the next attach; otherwise it is applied to each
     * attached view, and afterApply lets a one-shot strategy remove it.
     */
    private fun execute(command: ViewCommand<TaxiAutoAssignView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

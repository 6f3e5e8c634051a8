/*
 * Implements DeleteAccountView by turning each call into a ViewCommand that goes through Moxy's
 * command queue. Every public method builds its command and hands it to execute. The queue records
 * the command by its strategy, and execute returns early when no view is attached. Otherwise it
 * applies the command to each attached view, then tells the queue it ran. setDeleteEnabled and
 * showProgress use AddToEndSingleStrategy, so only their latest call stays to be replayed. Alerts,
 * errors, logout and close are one-shot.
 */
package com.zenberel.delivery.ui.profile.deletion

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.model.courier.local.models.LogoutReason

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `DeleteAccountView$$State` : MvpViewState<DeleteAccountView>(), DeleteAccountView {

    override fun showAlert(message: String, positive: AlertButton, negative: AlertButton) {
        execute(ShowAlertCommand(message, positive, negative))
    }

    /**
     * Captures the message and both buttons, so a view that attaches later still receives the same
     * alert once.
     */
    private class ShowAlertCommand(val message: String, val positive: AlertButton, val negative: AlertButton) :
        ViewCommand<DeleteAccountView>("showAlert", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DeleteAccountView) = view.showAlert(message, positive, negative)
    }

    override fun setDeleteEnabled(enabled: Boolean) {
        execute(SetDeleteEnabledCommand(enabled))
    }

    /**
     * Keeps only the latest flag in the queue; calling true then false leaves just false to
     * replay.
     */
    private class SetDeleteEnabledCommand(val enabled: Boolean) :
        ViewCommand<DeleteAccountView>("setDeleteEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DeleteAccountView) = view.setDeleteEnabled(enabled)
    }

    override fun showError(message: String) {
        execute(ShowErrorCommand(message))
    }

    private class ShowErrorCommand(val message: String) :
        ViewCommand<DeleteAccountView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DeleteAccountView) = view.showError(message)
    }

    override fun showProgress(visible: Boolean) {
        execute(ShowProgressCommand(visible))
    }

    /**
     * As with the delete button, only the last visibility is replayed to a view that reattaches.
     */
    private class ShowProgressCommand(val visible: Boolean) :
        ViewCommand<DeleteAccountView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DeleteAccountView) = view.showProgress(visible)
    }

    override fun showLogout(logoutReason: LogoutReason) {
        execute(ShowLogoutCommand(logoutReason))
    }

    /**
     * The logout reason travels with the command, so the view decides what to show from it.
     */
    private class ShowLogoutCommand(val logoutReason: LogoutReason) :
        ViewCommand<DeleteAccountView>("showLogout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DeleteAccountView) = view.showLogout(logoutReason)
    }

    override fun closeScreen() {
        execute(CloseScreenCommand())
    }

    /**
     * Has no arguments; the command class alone identifies it in the queue.
     */
    private class CloseScreenCommand() :
        ViewCommand<DeleteAccountView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DeleteAccountView) = view.closeScreen()
    }

    private fun execute(command: ViewCommand<DeleteAccountView>) {
        // Recorded before the view check, so calls made while no view is attached are queued
        // rather than lost.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // Lets the strategy drop one-shot commands once they have reached the views.
        viewCommands.afterApply(command)
    }
}

/*
 * Implements TaxAppRegistrationView by wrapping each call in a ViewCommand and passing it through
 * Moxy's queue in execute. Content, long-wait and register-button visibility are screen state and
 * are replayed to views that attach later. showError is one-shot. Show and hide of each element
 * are separate command classes, so the queue keeps the latest of each. Replaying them in queue
 * order leaves the element as the last call set it.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `TaxAppRegistrationView$$State` : MvpViewState<TaxAppRegistrationView>(), TaxAppRegistrationView {

    override fun showContent() {
        execute(ShowContentCommand())
    }

    /**
     * Its matching hide command is a different class, so neither replaces the other. Calling show,
     * hide, show leaves hide then show in the queue, and the replay ends with the content shown.
     */
    private class ShowContentCommand() :
        ViewCommand<TaxAppRegistrationView>("showContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxAppRegistrationView) = view.showContent()
    }

    override fun hideContent() {
        execute(HideContentCommand())
    }

    private class HideContentCommand() :
        ViewCommand<TaxAppRegistrationView>("hideContent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxAppRegistrationView) = view.hideContent()
    }

    override fun showLongWait() {
        execute(ShowLongWaitCommand())
    }

    /**
     * Pairs with HideLongWaitCommand the same way; the later of the two in the queue decides what
     * a reattached view ends with.
     */
    private class ShowLongWaitCommand() :
        ViewCommand<TaxAppRegistrationView>("showLongWait", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxAppRegistrationView) = view.showLongWait()
    }

    override fun hideLongWait() {
        execute(HideLongWaitCommand())
    }

    private class HideLongWaitCommand() :
        ViewCommand<TaxAppRegistrationView>("hideLongWait", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxAppRegistrationView) = view.hideLongWait()
    }

    override fun showRegisterButton() {
        execute(ShowRegisterButtonCommand())
    }

    /**
     * Register-button state follows the same show and hide ordering rule as content and long wait.
     */
    private class ShowRegisterButtonCommand() :
        ViewCommand<TaxAppRegistrationView>("showRegisterButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxAppRegistrationView) = view.showRegisterButton()
    }

    override fun hideRegisterButton() {
        execute(HideRegisterButtonCommand())
    }

    private class HideRegisterButtonCommand() :
        ViewCommand<TaxAppRegistrationView>("hideRegisterButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxAppRegistrationView) = view.hideRegisterButton()
    }

    override fun showError(message: String) {
        execute(ShowErrorCommand(message))
    }

    /**
     * One-shot: the message reaches the views once and is not replayed after a reattach.
     */
    private class ShowErrorCommand(val message: String) :
        ViewCommand<TaxAppRegistrationView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxAppRegistrationView) = view.showError(message)
    }

    private fun execute(command: ViewCommand<TaxAppRegistrationView>) {
        // Queued before the view check, so a call made with no view attached is kept for the next
        // attach.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // Lets the strategy remove one-shot commands after they have run.
        viewCommands.afterApply(command)
    }
}

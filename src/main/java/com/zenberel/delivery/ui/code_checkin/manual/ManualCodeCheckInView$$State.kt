/*
 * Turns each call on ManualCodeCheckInView into a small command object and routes it through
 * execute, the one place that touches Moxy's command queue. Every setter and every enable,
 * disable, show and hide call uses AddToEndSingleStrategy, which keeps at most one queued command
 * per command class; showError and closeScreen use OneExecutionStateStrategy. Each show and hide
 * is its own class, so both halves of a pair such as showSubmitProgress and hideSubmitProgress can
 * sit in the queue at once, and the one called last is replayed last.
 */
package com.zenberel.delivery.ui.code_checkin.manual

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `ManualCodeCheckInView$$State` : MvpViewState<ManualCodeCheckInView>(), ManualCodeCheckInView {

    /**
     * A second setTitle call drops the queued SetTitleCommand and appends the new one, so a view
     * that attaches later receives only the latest title.
     */
    override fun setTitle(title: String) {
        execute(SetTitleCommand(title))
    }

    private class SetTitleCommand(val title: String) :
        ViewCommand<ManualCodeCheckInView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.setTitle(title)
    }

    override fun setDescription(description: String) {
        execute(SetDescriptionCommand(description))
    }

    private class SetDescriptionCommand(val description: String) :
        ViewCommand<ManualCodeCheckInView>("setDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.setDescription(description)
    }

    /**
     * Only the last code passed here is replayed to a view that attaches later.
     */
    override fun setCode(code: String) {
        execute(SetCodeCommand(code))
    }

    private class SetCodeCommand(val code: String) :
        ViewCommand<ManualCodeCheckInView>("setCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.setCode(code)
    }

    override fun setSubmitButtonText(text: String) {
        execute(SetSubmitButtonTextCommand(text))
    }

    private class SetSubmitButtonTextCommand(val text: String) :
        ViewCommand<ManualCodeCheckInView>("setSubmitButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.setSubmitButtonText(text)
    }

    override fun enableSubmitButton() {
        execute(EnableSubmitButtonCommand())
    }

    /**
     * Enable and disable are separate classes, so both can stay queued: after enable, disable,
     * enable, the first EnableSubmitButtonCommand is removed and the queue holds Disable then
     * Enable, which a new view replays so the button ends enabled.
     */
    private class EnableSubmitButtonCommand() :
        ViewCommand<ManualCodeCheckInView>("enableSubmitButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.enableSubmitButton()
    }

    override fun disableSubmitButton() {
        execute(DisableSubmitButtonCommand())
    }

    private class DisableSubmitButtonCommand() :
        ViewCommand<ManualCodeCheckInView>("disableSubmitButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.disableSubmitButton()
    }

    override fun showSubmitProgress() {
        execute(ShowSubmitProgressCommand())
    }

    /**
     * The submit progress pairs the same way: whichever of showSubmitProgress and
     * hideSubmitProgress was called later is replayed later and decides whether the progress is
     * left visible.
     */
    private class ShowSubmitProgressCommand() :
        ViewCommand<ManualCodeCheckInView>("showSubmitProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.showSubmitProgress()
    }

    override fun hideSubmitProgress() {
        execute(HideSubmitProgressCommand())
    }

    private class HideSubmitProgressCommand() :
        ViewCommand<ManualCodeCheckInView>("hideSubmitProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.hideSubmitProgress()
    }

    override fun setResendButtonText(text: String) {
        execute(SetResendButtonTextCommand(text))
    }

    private class SetResendButtonTextCommand(val text: String) :
        ViewCommand<ManualCodeCheckInView>("setResendButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.setResendButtonText(text)
    }

    override fun showResendButton() {
        execute(ShowResendButtonCommand())
    }

    private class ShowResendButtonCommand() :
        ViewCommand<ManualCodeCheckInView>("showResendButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.showResendButton()
    }

    override fun hideResendButton() {
        execute(HideResendButtonCommand())
    }

    private class HideResendButtonCommand() :
        ViewCommand<ManualCodeCheckInView>("hideResendButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.hideResendButton()
    }

    override fun showResendProgress() {
        execute(ShowResendProgressCommand())
    }

    private class ShowResendProgressCommand() :
        ViewCommand<ManualCodeCheckInView>("showResendProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.showResendProgress()
    }

    override fun hideResendProgress() {
        execute(HideResendProgressCommand())
    }

    private class HideResendProgressCommand() :
        ViewCommand<ManualCodeCheckInView>("hideResendProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.hideResendProgress()
    }

    override fun showResendWaiting() {
        execute(ShowResendWaitingCommand())
    }

    /**
     * The waiting state and its text are separate commands, so replay restores both whether
     * showResendWaiting or setResendWaitingText came first.
     */
    private class ShowResendWaitingCommand() :
        ViewCommand<ManualCodeCheckInView>("showResendWaiting", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.showResendWaiting()
    }

    override fun hideResendWaiting() {
        execute(HideResendWaitingCommand())
    }

    private class HideResendWaitingCommand() :
        ViewCommand<ManualCodeCheckInView>("hideResendWaiting", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.hideResendWaiting()
    }

    override fun setResendWaitingText(text: String) {
        execute(SetResendWaitingTextCommand(text))
    }

    private class SetResendWaitingTextCommand(val text: String) :
        ViewCommand<ManualCodeCheckInView>("setResendWaitingText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.setResendWaitingText(text)
    }

    /**
     * If no view is attached, execute returns before afterApply, so the error stays queued and is
     * shown once to the next view that attaches, then removed.
     */
    override fun showError(message: String) {
        execute(ShowErrorCommand(message))
    }

    private class ShowErrorCommand(val message: String) :
        ViewCommand<ManualCodeCheckInView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.showError(message)
    }

    /**
     * Like showError, a close issued while no view is attached waits in the queue and runs once on
     * the next attach; it is not replayed after that.
     */
    override fun closeScreen() {
        execute(CloseScreenCommand())
    }

    private class CloseScreenCommand() :
        ViewCommand<ManualCodeCheckInView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ManualCodeCheckInView) = view.closeScreen()
    }

    /**
     * beforeApply runs first so the command is recorded even when no view is attached; that is
     * what lets a view attaching later receive it.
     */
    private fun execute(command: ViewCommand<ManualCodeCheckInView>) {
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, which keeps a one-shot command queued until some view
        // has run it.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // afterApply lets the strategy prune the queue: a one-shot command is removed now that the
        // views have run it, while screen states stay for replay.
        viewCommands.afterApply(command)
    }
}

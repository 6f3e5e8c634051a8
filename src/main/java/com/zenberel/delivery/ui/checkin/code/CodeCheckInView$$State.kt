/*
 * Sits between the presenter and CodeCheckInFragment. Each CodeCheckInView call is wrapped in a
 * command object that stores its arguments and passes through execute. execute lets the command's
 * strategy update the saved queue, applies the command to every attached view, and then lets the
 * strategy tidy the queue. Setters and show/hide calls use AddToEndSingleStrategy, so a view that
 * attaches later gets the latest of each. showLoading, showError and showCheckInResult use
 * OneExecutionStateStrategy.
 */
package com.zenberel.delivery.ui.checkin.code

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps screen states for views that attach later;
 * one-shot actions are not replayed.
 */
class `CodeCheckInView$$State` : MvpViewState<CodeCheckInView>(), CodeCheckInView {

    override fun showLoading() {
        execute(ShowLoadingCommand())
    }

    /**
     * One-shot: a view that attaches after this command was applied is not put back into the
     * loading state.
     */
    private class ShowLoadingCommand() :
        ViewCommand<CodeCheckInView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.showLoading()
        }
    }

    override fun showError(message: String) {
        execute(ShowErrorCommand(message))
    }

    /**
     * A one-shot message sent while no view is attached stays queued; it is shown once to the next
     * view and then dropped.
     */
    private class ShowErrorCommand(val message: String) :
        ViewCommand<CodeCheckInView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.showError(message)
        }
    }

    override fun showCheckInResult(title: String?, description: String?, isEnableReward: Boolean) {
        execute(ShowCheckInResultCommand(title, description, isEnableReward))
    }

    /**
     * title and description may be null, and isEnableReward is passed to the view unchanged along
     * with them.
     */
    private class ShowCheckInResultCommand(val title: String?, val description: String?, val isEnableReward: Boolean) :
        ViewCommand<CodeCheckInView>("showCheckInResult", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.showCheckInResult(title, description, isEnableReward)
        }
    }

    override fun setCodeText(code: String) {
        execute(SetCodeTextCommand(code))
    }

    /**
     * Only the last code is kept. A view that attaches later gets it, and the fragment writes it
     * unless the field already holds it.
     */
    private class SetCodeTextCommand(val code: String) :
        ViewCommand<CodeCheckInView>("setCodeText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.setCodeText(code)
        }
    }

    override fun setTitle(title: String) {
        execute(SetTitleCommand(title))
    }

    /**
     * The title, the phone text and both hints each keep only their latest value, so a later view
     * is filled with the current texts.
     */
    private class SetTitleCommand(val title: String) :
        ViewCommand<CodeCheckInView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.setTitle(title)
        }
    }

    override fun setPhoneText(text: String) {
        execute(SetPhoneTextCommand(text))
    }

    private class SetPhoneTextCommand(val text: String) :
        ViewCommand<CodeCheckInView>("setPhoneText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.setPhoneText(text)
        }
    }

    override fun setCodeHint(hint: String) {
        execute(SetCodeHintCommand(hint))
    }

    private class SetCodeHintCommand(val hint: String) :
        ViewCommand<CodeCheckInView>("setCodeHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.setCodeHint(hint)
        }
    }

    override fun setResendHint(hint: String) {
        execute(SetResendHintCommand(hint))
    }

    private class SetResendHintCommand(val hint: String) :
        ViewCommand<CodeCheckInView>("setResendHint", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.setResendHint(hint)
        }
    }

    override fun showSubmitProgress() {
        execute(ShowSubmitProgressCommand())
    }

    /**
     * Show and hide are separate command kinds, so each keeps its own latest entry, and replay
     * follows queue order. For example, show then hide replays as [show, hide] and ends hidden,
     * while show, hide, show moves show to the end as [hide, show] and ends shown.
     */
    private class ShowSubmitProgressCommand() :
        ViewCommand<CodeCheckInView>("showSubmitProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.showSubmitProgress()
        }
    }

    override fun hideSubmitProgress() {
        execute(HideSubmitProgressCommand())
    }

    private class HideSubmitProgressCommand() :
        ViewCommand<CodeCheckInView>("hideSubmitProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.hideSubmitProgress()
        }
    }

    override fun showSubmitButton() {
        execute(ShowSubmitButtonCommand())
    }

    /**
     * The same pairing holds for the submit button, and below for the resend button, timer and
     * progress.
     */
    private class ShowSubmitButtonCommand() :
        ViewCommand<CodeCheckInView>("showSubmitButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.showSubmitButton()
        }
    }

    override fun hideSubmitButton() {
        execute(HideSubmitButtonCommand())
    }

    private class HideSubmitButtonCommand() :
        ViewCommand<CodeCheckInView>("hideSubmitButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.hideSubmitButton()
        }
    }

    override fun showResendButton() {
        execute(ShowResendButtonCommand())
    }

    private class ShowResendButtonCommand() :
        ViewCommand<CodeCheckInView>("showResendButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.showResendButton()
        }
    }

    override fun hideResendButton() {
        execute(HideResendButtonCommand())
    }

    private class HideResendButtonCommand() :
        ViewCommand<CodeCheckInView>("hideResendButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.hideResendButton()
        }
    }

    override fun showResendTimer() {
        execute(ShowResendTimerCommand())
    }

    private class ShowResendTimerCommand() :
        ViewCommand<CodeCheckInView>("showResendTimer", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.showResendTimer()
        }
    }

    override fun hideResendTimer() {
        execute(HideResendTimerCommand())
    }

    private class HideResendTimerCommand() :
        ViewCommand<CodeCheckInView>("hideResendTimer", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.hideResendTimer()
        }
    }

    override fun showResendProgress() {
        execute(ShowResendProgressCommand())
    }

    private class ShowResendProgressCommand() :
        ViewCommand<CodeCheckInView>("showResendProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.showResendProgress()
        }
    }

    override fun hideResendProgress() {
        execute(HideResendProgressCommand())
    }

    private class HideResendProgressCommand() :
        ViewCommand<CodeCheckInView>("hideResendProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.hideResendProgress()
        }
    }

    override fun setResendTimerText(text: String) {
        execute(SetResendTimerTextCommand(text))
    }

    /**
     * The timer text is stored apart from the timer's show and hide commands, so a later view gets
     * the last text even while the timer itself is hidden.
     */
    private class SetResendTimerTextCommand(val text: String) :
        ViewCommand<CodeCheckInView>("setResendTimerText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CodeCheckInView) {
            mvpView.setResendTimerText(text)
        }
    }

    private fun execute(command: ViewCommand<CodeCheckInView>) {
        // Runs before the view check so the command is saved even when no view is attached; for
        // AddToEndSingleStrategy this drops the earlier command of the same kind.
        viewCommands.beforeApply(command)
        // With no view, the command waits in the queue until one attaches, and afterApply is left
        // until then.
        if (hasNotView()) return
        // Every attached view gets the command, not only one.
        views.forEach { command.apply(it) }
        // For one-shot commands this removes the command from the queue once it has been applied.
        viewCommands.afterApply(command)
    }
}

/*
 * Implements VerifyView by turning each call into a ViewCommand tagged with the method's name and
 * passing it to execute. AddToEndSingleStrategy replaces an earlier queued command of the same
 * class, so a view that attaches later gets the latest screen state. OneExecutionStateStrategy
 * commands, the two error messages, are dropped once they have run. Different command classes are
 * kept side by side: after showNextStepLoading then hideNextStepLoading, both stay queued and a
 * replay ends hidden. A later showNextStepLoading moves to the end, and a replay then ends
 * loading.
 */
package com.zenberel.delivery.ui.authorization.verify

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import com.zenberel.delivery.ui.authorization.verify.models.PhoneCode

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `VerifyView$$State` : MvpViewState<VerifyView>(), VerifyView {

    override fun disableSendCode() {
        execute(DisableSendCodeCommand())
    }

    private class DisableSendCodeCommand() :
        ViewCommand<VerifyView>("disableSendCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerifyView) = view.disableSendCode()
    }

    override fun hideSendCodeLoading() {
        execute(HideSendCodeLoadingCommand())
    }

    private class HideSendCodeLoadingCommand() :
        ViewCommand<VerifyView>("hideSendCodeLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerifyView) = view.hideSendCodeLoading()
    }

    override fun showFormattedPhone(formatted: String) {
        execute(ShowFormattedPhoneCommand(formatted))
    }

    private class ShowFormattedPhoneCommand(val formatted: String) :
        ViewCommand<VerifyView>("showFormattedPhone", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerifyView) = view.showFormattedPhone(formatted)
    }

    override fun setSendCodeText(text: String?) {
        execute(SetSendCodeTextCommand(text))
    }

    private class SetSendCodeTextCommand(val text: String?) :
        ViewCommand<VerifyView>("setSendCodeText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerifyView) = view.setSendCodeText(text)
    }

    override fun showCodeSentError(message: String) {
        execute(ShowCodeSentErrorCommand(message))
    }

    /**
     * Error messages run once: a view recreated after the error was shown does not show it again.
     */
    private class ShowCodeSentErrorCommand(val message: String) :
        ViewCommand<VerifyView>("showCodeSentError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyView) = view.showCodeSentError(message)
    }

    override fun clearError() {
        execute(ClearErrorCommand())
    }

    private class ClearErrorCommand() :
        ViewCommand<VerifyView>("clearError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerifyView) = view.clearError()
    }

    override fun setCode(code: PhoneCode.Valid) {
        execute(SetCodeCommand(code))
    }

    private class SetCodeCommand(val code: PhoneCode.Valid) :
        ViewCommand<VerifyView>("setCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerifyView) = view.setCode(code)
    }

    override fun showNextStepLoading() {
        execute(ShowNextStepLoadingCommand())
    }

    private class ShowNextStepLoadingCommand() :
        ViewCommand<VerifyView>("showNextStepLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerifyView) = view.showNextStepLoading()
    }

    override fun hideNextStepLoading() {
        execute(HideNextStepLoadingCommand())
    }

    private class HideNextStepLoadingCommand() :
        ViewCommand<VerifyView>("hideNextStepLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerifyView) = view.hideNextStepLoading()
    }

    override fun showError(message: String) {
        execute(ShowErrorCommand(message))
    }

    private class ShowErrorCommand(val message: String) :
        ViewCommand<VerifyView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyView) = view.showError(message)
    }

    override fun setNextStepEnabled(enabled: Boolean) {
        execute(SetNextStepEnabledCommand(enabled))
    }

    /**
     * A newly attached view gets only the last enabled value.
     */
    private class SetNextStepEnabledCommand(val enabled: Boolean) :
        ViewCommand<VerifyView>("setNextStepEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerifyView) = view.setNextStepEnabled(enabled)
    }

    private fun execute(command: ViewCommand<VerifyView>) {
        // The command is queued first, as its strategy decides, so one issued while no view is
        // attached is still replayed on the next attach.
        viewCommands.beforeApply(command)
        // With no view attached, even a one-shot error stays queued, since afterApply never runs
        // for it; the next view to attach receives it once.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // Runs after the views have the command; this is where a one-shot command leaves the
        // queue.
        viewCommands.afterApply(command)
    }
}

/*
 * Holds the Moxy view state for the phone entry screen. Each NumberView call becomes a command
 * object that execute records in viewCommands and applies to the attached views. Every command
 * except the explanation dialog uses AddToEndSingleStrategy, so a view that attaches later, for
 * example after a rotation, receives the latest texts, flags, loading state and phone input. The
 * dialog uses OneExecutionStateStrategy: it reaches a view once and is not replayed after that.
 */
package com.zenberel.delivery.ui.authorization.number

import af.ExplanationDialog
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `NumberView$$State` : MvpViewState<NumberView>(), NumberView {

    override fun setSubtitle(text: String) {
        execute(SetSubtitleCommand(text))
    }

    /**
     * The text is copied into the command when setSubtitle is called, so a replay shows the latest
     * value.
     */
    private class SetSubtitleCommand(private val text: String) :
        ViewCommand<NumberView>("setSubtitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.setSubtitle(text)
    }

    override fun setNextStepEnabled(enabled: Boolean) {
        execute(SetNextStepEnabledCommand(enabled))
    }

    /**
     * Repeated calls keep only the last enabled value, so setNextStepEnabled(false) and then
     * setNextStepEnabled(true) replays true alone.
     */
    private class SetNextStepEnabledCommand(private val enabled: Boolean) :
        ViewCommand<NumberView>("setNextStepEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.setNextStepEnabled(enabled)
    }

    override fun setBackNavigationVisible(isVisible: Boolean) {
        execute(SetBackNavigationVisibleCommand(isVisible))
    }

    /**
     * The back button's visibility is replayed like any other state, so a recreated view shows the
     * last value the presenter set.
     */
    private class SetBackNavigationVisibleCommand(private val isVisible: Boolean) :
        ViewCommand<NumberView>("setBackNavigationVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.setBackNavigationVisible(isVisible)
    }

    /**
     * The latest message replaces the earlier one in the queue and is replayed to new views.
     */
    override fun setErrorMessage(message: String) {
        execute(SetErrorMessageCommand(message))
    }

    private class SetErrorMessageCommand(private val message: String) :
        ViewCommand<NumberView>("setErrorMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.setErrorMessage(message)
    }

    override fun setMarketingSettingsText(marketingSettingsText: String) {
        execute(SetMarketingSettingsTextCommand(marketingSettingsText))
    }

    private class SetMarketingSettingsTextCommand(private val marketingSettingsText: String) :
        ViewCommand<NumberView>("setMarketingSettingsText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.setMarketingSettingsText(marketingSettingsText)
    }

    override fun setMarketingSettingsVisible(isVisible: Boolean) {
        execute(SetMarketingSettingsVisibleCommand(isVisible))
    }

    private class SetMarketingSettingsVisibleCommand(private val isVisible: Boolean) :
        ViewCommand<NumberView>("setMarketingSettingsVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.setMarketingSettingsVisible(isVisible)
    }

    /**
     * This is the only call on this screen that is delivered once instead of being kept as state.
     */
    override fun showExplanationDialog(title: String, message: String, rightButtonText: String, result: ExplanationDialog.ExplanationResult) {
        execute(ShowExplanationDialogCommand(title, message, rightButtonText, result))
    }

    /**
     * The result object travels with the command, so the view that shows the dialog receives the
     * same ExplanationResult the presenter passed.
     */
    private class ShowExplanationDialogCommand(private val title: String, private val message: String, private val rightButtonText: String, private val result: ExplanationDialog.ExplanationResult) :
        ViewCommand<NumberView>("showExplanationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NumberView) = view.showExplanationDialog(title, message, rightButtonText, result)
    }

    /**
     * Show and hide are separate commands, each keeping only its last call, and a new view replays
     * them in queue order. After show, hide and show again, the queue is hide then show, so the
     * view ends up showing the loading state.
     */
    override fun showNextStepLoading() {
        execute(ShowNextStepLoadingCommand())
    }

    private class ShowNextStepLoadingCommand() :
        ViewCommand<NumberView>("showNextStepLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.showNextStepLoading()
    }

    override fun hideNextStepLoading() {
        execute(HideNextStepLoadingCommand())
    }

    /**
     * After the last hide, a replay runs show then hide, so a new view ends with loading hidden.
     */
    private class HideNextStepLoadingCommand() :
        ViewCommand<NumberView>("hideNextStepLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.hideNextStepLoading()
    }

    override fun setTallaLiaButtonVisible(isVisible: Boolean) {
        execute(SetTallaLiaButtonVisibleCommand(isVisible))
    }

    private class SetTallaLiaButtonVisibleCommand(private val isVisible: Boolean) :
        ViewCommand<NumberView>("setTallaLiaButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.setTallaLiaButtonVisible(isVisible)
    }

    override fun setEulaText(eulaText: String) {
        execute(SetEulaTextCommand(eulaText))
    }

    private class SetEulaTextCommand(private val eulaText: String) :
        ViewCommand<NumberView>("setEulaText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.setEulaText(eulaText)
    }

    /**
     * The number is replayed to new views in queue order together with clearPhoneInput.
     */
    override fun setPhoneNumber(phoneNumber: String) {
        execute(SetPhoneNumberCommand(phoneNumber))
    }

    private class SetPhoneNumberCommand(private val phoneNumber: String) :
        ViewCommand<NumberView>("setPhoneNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.setPhoneNumber(phoneNumber)
    }

    override fun clearPhoneInput() {
        execute(ClearPhoneInputCommand())
    }

    /**
     * clearPhoneInput is kept like a state. If setPhoneNumber came last, a new view clears and
     * then sets the number; if clearPhoneInput came last, the clear runs last.
     */
    private class ClearPhoneInputCommand() :
        ViewCommand<NumberView>("clearPhoneInput", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NumberView) = view.clearPhoneInput()
    }

    /**
     * Every command goes through here: it is recorded first, then applied to all views if any are
     * attached, and finally handed to afterApply so its strategy can drop it.
     */
    private fun execute(command: ViewCommand<NumberView>) {
        viewCommands.beforeApply(command)
        // Returning here keeps the command stored but skips afterApply, so even a one-execution
        // dialog waits for a view to attach.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

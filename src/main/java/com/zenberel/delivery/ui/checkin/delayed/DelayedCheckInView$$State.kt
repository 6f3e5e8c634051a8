/*
 * Wraps each DelayedCheckInView call in a command that carries its arguments and passes it through
 * execute. execute records the command in the queue by its strategy and applies it to every
 * attached view. The texts, visibility flags, QR link, share timeout and progress keep only their
 * latest value and are replayed to a view that attaches later. The share, SMS-failure and dialog
 * calls are applied once and then removed from the queue.
 */
package com.zenberel.delivery.ui.checkin.delayed

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `DelayedCheckInView$$State` : MvpViewState<DelayedCheckInView>(), DelayedCheckInView {

    override fun setTitle(string: String) {
        execute(SetTitleCommand(string))
    }

    private class SetTitleCommand(val string: String) :
        ViewCommand<DelayedCheckInView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.setTitle(string)
    }

    override fun setBodyText(body: String) {
        execute(SetBodyTextCommand(body))
    }

    private class SetBodyTextCommand(val body: String) :
        ViewCommand<DelayedCheckInView>("setBodyText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.setBodyText(body)
    }

    /**
     * Null is stored as is and passed on, so a cleared phone text is also replayed as null.
     */
    override fun setEditPhoneText(text: String?) {
        execute(SetEditPhoneTextCommand(text))
    }

    private class SetEditPhoneTextCommand(val text: String?) :
        ViewCommand<DelayedCheckInView>("setEditPhoneText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.setEditPhoneText(text)
    }

    override fun showShareViaSmsFailure(message: String) {
        execute(ShowShareViaSmsFailureCommand(message))
    }

    private class ShowShareViaSmsFailureCommand(val message: String) :
        ViewCommand<DelayedCheckInView>("showShareViaSmsFailure", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.showShareViaSmsFailure(message)
    }

    override fun shareText(message: String) {
        execute(ShareTextCommand(message))
    }

    /**
     * One-shot, so a view that attaches after the share has started does not open it again.
     */
    private class ShareTextCommand(val message: String) :
        ViewCommand<DelayedCheckInView>("shareText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.shareText(message)
    }

    override fun setQrCodeVisible(isVisible: Boolean) {
        execute(SetQrCodeVisibleCommand(isVisible))
    }

    private class SetQrCodeVisibleCommand(val isVisible: Boolean) :
        ViewCommand<DelayedCheckInView>("setQrCodeVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.setQrCodeVisible(isVisible)
    }

    override fun setShareButtonsVisible(isVisible: Boolean) {
        execute(SetShareButtonsVisibleCommand(isVisible))
    }

    private class SetShareButtonsVisibleCommand(val isVisible: Boolean) :
        ViewCommand<DelayedCheckInView>("setShareButtonsVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.setShareButtonsVisible(isVisible)
    }

    /**
     * The last timeout text is replayed. Null, which is set once the countdown ends, is replayed
     * the same way and so replaces any earlier text.
     */
    override fun setShareLinkTimeout(text: String?) {
        execute(SetShareLinkTimeoutCommand(text))
    }

    private class SetShareLinkTimeoutCommand(val text: String?) :
        ViewCommand<DelayedCheckInView>("setShareLinkTimeout", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.setShareLinkTimeout(text)
    }

    /**
     * The link is kept so a recreated view can draw the same QR code again.
     */
    override fun showQrCode(link: String) {
        execute(ShowQrCodeCommand(link))
    }

    private class ShowQrCodeCommand(val link: String) :
        ViewCommand<DelayedCheckInView>("showQrCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.showQrCode(link)
    }

    /**
     * A single command carries the flag, so only the latest call survives: showProgress(true)
     * followed by showProgress(false) leaves only false in the queue.
     */
    override fun showProgress(isVisible: Boolean) {
        execute(ShowProgressCommand(isVisible))
    }

    private class ShowProgressCommand(val isVisible: Boolean) :
        ViewCommand<DelayedCheckInView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.showProgress(isVisible)
    }

    override fun showSuccessDialog(message: String) {
        execute(ShowSuccessDialogCommand(message))
    }

    /**
     * If no view is attached when the dialog is requested, it waits, is shown once to the next
     * view, and is then dropped.
     */
    private class ShowSuccessDialogCommand(val message: String) :
        ViewCommand<DelayedCheckInView>("showSuccessDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.showSuccessDialog(message)
    }

    override fun showFailureDialog(message: String) {
        execute(ShowFailureDialogCommand(message))
    }

    private class ShowFailureDialogCommand(val message: String) :
        ViewCommand<DelayedCheckInView>("showFailureDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DelayedCheckInView) = view.showFailureDialog(message)
    }

    private fun execute(command: ViewCommand<DelayedCheckInView>) {
        viewCommands.beforeApply(command)
        // Returning here also skips afterApply, so a one-shot command stays queued until a view
        // attaches.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

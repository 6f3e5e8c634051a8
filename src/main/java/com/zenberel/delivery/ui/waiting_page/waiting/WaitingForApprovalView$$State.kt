/*
 * Implements WaitingForApprovalView by turning each call into a small command object that carries
 * the call's arguments and is tagged with the method's name. Every command passes through execute,
 * which applies it to each attached view and also records it in Moxy's command queue for views
 * that attach later. Texts, images and visibility use AddToEndSingleStrategy, so the queue keeps
 * only the newest call of each such method. Opening a link, help, account deletion and the confirm
 * dialog use OneExecutionStateStrategy, so they reach a view once. A presenter may call any method
 * while no view is attached.
 */
package com.zenberel.delivery.ui.waiting_page.waiting

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import android.net.Uri
import ru.mibetec.base.ui.alerts.AlertButton

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `WaitingForApprovalView$$State` : MvpViewState<WaitingForApprovalView>(), WaitingForApprovalView {

    /**
     * Opening a link is one-shot: with a view attached it runs at once and leaves the queue; with
     * none attached it waits in the queue and runs on the next attach only.
     */
    override fun openUri(uri: Uri) {
        execute(OpenUriCommand(uri))
    }

    private class OpenUriCommand(val uri: Uri) :
        ViewCommand<WaitingForApprovalView>("openUri", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.openUri(uri)
    }

    override fun openHelp() {
        execute(OpenHelpCommand())
    }

    private class OpenHelpCommand() :
        ViewCommand<WaitingForApprovalView>("openHelp", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.openHelp()
    }

    /**
     * showImage and setImage are separate commands, so after a reattach both the last URL and the
     * last resource id are replayed, in the order they were last called.
     */
    override fun showImage(imageUrl: String) {
        execute(ShowImageCommand(imageUrl))
    }

    private class ShowImageCommand(val imageUrl: String) :
        ViewCommand<WaitingForApprovalView>("showImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.showImage(imageUrl)
    }

    override fun setImage(imageRes: Int) {
        execute(SetImageCommand(imageRes))
    }

    private class SetImageCommand(val imageRes: Int) :
        ViewCommand<WaitingForApprovalView>("setImage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setImage(imageRes)
    }

    /**
     * Example: setTitle("A") then setTitle("B") with no view attached leaves only the "B" command
     * in the queue, so a view attaching later sees "B" alone.
     */
    override fun setTitle(title: CharSequence) {
        execute(SetTitleCommand(title))
    }

    private class SetTitleCommand(val title: CharSequence) :
        ViewCommand<WaitingForApprovalView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setTitle(title)
    }

    override fun setDescription(description: CharSequence) {
        execute(SetDescriptionCommand(description))
    }

    private class SetDescriptionCommand(val description: CharSequence) :
        ViewCommand<WaitingForApprovalView>("setDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setDescription(description)
    }

    override fun setInformationButtonText(title: CharSequence) {
        execute(SetInformationButtonTextCommand(title))
    }

    private class SetInformationButtonTextCommand(val title: CharSequence) :
        ViewCommand<WaitingForApprovalView>("setInformationButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setInformationButtonText(title)
    }

    override fun setConfirmEmailText(title: CharSequence) {
        execute(SetConfirmEmailTextCommand(title))
    }

    private class SetConfirmEmailTextCommand(val title: CharSequence) :
        ViewCommand<WaitingForApprovalView>("setConfirmEmailText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setConfirmEmailText(title)
    }

    override fun setDeleteAccountText(title: CharSequence) {
        execute(SetDeleteAccountTextCommand(title))
    }

    private class SetDeleteAccountTextCommand(val title: CharSequence) :
        ViewCommand<WaitingForApprovalView>("setDeleteAccountText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setDeleteAccountText(title)
    }

    override fun setInformationVisible(visible: Boolean) {
        execute(SetInformationVisibleCommand(visible))
    }

    private class SetInformationVisibleCommand(val visible: Boolean) :
        ViewCommand<WaitingForApprovalView>("setInformationVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setInformationVisible(visible)
    }

    override fun setConfirmEmailVisible(visible: Boolean) {
        execute(SetConfirmEmailVisibleCommand(visible))
    }

    private class SetConfirmEmailVisibleCommand(val visible: Boolean) :
        ViewCommand<WaitingForApprovalView>("setConfirmEmailVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setConfirmEmailVisible(visible)
    }

    override fun setDeleteAccountVisible(visible: Boolean) {
        execute(SetDeleteAccountVisibleCommand(visible))
    }

    private class SetDeleteAccountVisibleCommand(val visible: Boolean) :
        ViewCommand<WaitingForApprovalView>("setDeleteAccountVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setDeleteAccountVisible(visible)
    }

    /**
     * Content and loading visibility are separate methods, so each keeps its own last value; a
     * reattached view gets both, for example content false and loading true.
     */
    override fun setContentVisible(visible: Boolean) {
        execute(SetContentVisibleCommand(visible))
    }

    private class SetContentVisibleCommand(val visible: Boolean) :
        ViewCommand<WaitingForApprovalView>("setContentVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setContentVisible(visible)
    }

    override fun setLoadingVisible(visible: Boolean) {
        execute(SetLoadingVisibleCommand(visible))
    }

    private class SetLoadingVisibleCommand(val visible: Boolean) :
        ViewCommand<WaitingForApprovalView>("setLoadingVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.setLoadingVisible(visible)
    }

    override fun openDeleteAccountScreen() {
        execute(OpenDeleteAccountScreenCommand())
    }

    private class OpenDeleteAccountScreenCommand() :
        ViewCommand<WaitingForApprovalView>("openDeleteAccountScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.openDeleteAccountScreen()
    }

    /**
     * The dialog's buttons travel inside the command; a dialog called while no view is attached is
     * shown on the next attach, and once applied it is not shown again to views that attach later.
     */
    override fun showConfirmDialog(title: String, message: String, positive: AlertButton, negative: AlertButton) {
        execute(ShowConfirmDialogCommand(title, message, positive, negative))
    }

    private class ShowConfirmDialogCommand(val title: String, val message: String, val positive: AlertButton, val negative: AlertButton) :
        ViewCommand<WaitingForApprovalView>("showConfirmDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WaitingForApprovalView) = view.showConfirmDialog(title, message, positive, negative)
    }

    /**
     * Order matters: beforeApply lets the strategy add or replace the command in the queue first,
     * so a call made with no view attached is kept; afterApply, which lets a one-shot strategy
     * drop it, runs only after the command reached the views, so the early return leaves one-shot
     * commands queued.
     */
    private fun execute(command: ViewCommand<WaitingForApprovalView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

/*
 * Each BannedView call becomes a command object that carries its arguments, and every call goes
 * through execute. Continue-button visibility and the item list are screen states under
 * AddToEndSingleStrategy. The log-out confirmation and openChat are one-shot actions under
 * OneExecutionStateStrategy, so a view that attaches again does not get them a second time.
 */
package com.zenberel.delivery.ui.waiting_page.banned

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `BannedView$$State` : MvpViewState<BannedView>(), BannedView {

    override fun setContinueButtonVisible(isVisible: Boolean) {
        execute(SetContinueButtonVisibleCommand(isVisible))
    }

    /**
     * The tag "setContinueButtonVisible" is what AddToEndSingleStrategy matches on: a new call
     * drops the earlier queued one, so a view that attaches later sees only the latest visibility.
     */
    private class SetContinueButtonVisibleCommand(val isVisible: Boolean) :
        ViewCommand<BannedView>("setContinueButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BannedView) = view.setContinueButtonVisible(isVisible)
    }

    override fun showLogOutConfirmation(title: String, message: String, positiveButtonText: String, negativeButtonText: String) {
        execute(ShowLogOutConfirmationCommand(title, message, positiveButtonText, negativeButtonText))
    }

    private class ShowLogOutConfirmationCommand(val title: String, val message: String, val positiveButtonText: String, val negativeButtonText: String) :
        ViewCommand<BannedView>("showLogOutConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BannedView) = view.showLogOutConfirmation(title, message, positiveButtonText, negativeButtonText)
    }

    override fun showItems(items: List<Any>) {
        execute(ShowItemsCommand(items))
    }

    /**
     * Kept like the visibility command, by method name, so only the last item list is replayed to
     * a view that attaches later.
     */
    private class ShowItemsCommand(val items: List<Any>) :
        ViewCommand<BannedView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BannedView) = view.showItems(items)
    }

    override fun openChat() {
        execute(OpenChatCommand())
    }

    /**
     * One-shot: once it has reached the attached views it leaves the queue, so the chat is not
     * opened again on reattach.
     */
    private class OpenChatCommand() :
        ViewCommand<BannedView>("openChat", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BannedView) = view.openChat()
    }

    /**
     * beforeApply runs first, so the command is queued by its strategy even when no view is
     * attached, and the next view gets it on attach. With views present, each one receives it, and
     * then afterApply lets the strategy drop one-shot commands.
     */
    private fun execute(command: ViewCommand<BannedView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

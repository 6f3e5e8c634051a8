/*
 * Records the booking screen's calls as Moxy commands. Title and button text are each kept per
 * method. Loading, variants and message share a single tag, and opening the chat runs once. A view
 * that attaches later is rebuilt from what is still queued.
 */
package com.zenberel.delivery.ui.orders.available.booking

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import session.Chat

/**
 * Forwards view calls to the attached views and keeps the screen's state for views that attach
 * later; opening the chat is a one-shot action.
 */
class `SingleTapBookingView$$State` : MvpViewState<SingleTapBookingView>(), SingleTapBookingView {

    override fun showTitle(text: String) {
        execute(ShowTitleCommand(text))
    }

    private class ShowTitleCommand(val text: String) :
        ViewCommand<SingleTapBookingView>("showTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SingleTapBookingView) = view.showTitle(text)
    }

    override fun setButtonText(text: String) {
        execute(SetButtonTextCommand(text))
    }

    private class SetButtonTextCommand(val text: String) :
        ViewCommand<SingleTapBookingView>("setButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SingleTapBookingView) = view.setButtonText(text)
    }

    override fun showLoading() {
        execute(ShowLoadingCommand())
    }

    /**
     * showLoading, showVariants and showMessage all use the tag "content", so
     * AddToEndSingleStrategy keeps only the latest of the three. Example: after showLoading and
     * then showVariants, a view attaching later gets only showVariants and never the earlier
     * loading state.
     */
    private class ShowLoadingCommand :
        ViewCommand<SingleTapBookingView>("content", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SingleTapBookingView) = view.showLoading()
    }

    override fun showVariants(variants: List<String>) {
        execute(ShowVariantsCommand(variants))
    }

    private class ShowVariantsCommand(val variants: List<String>) :
        ViewCommand<SingleTapBookingView>("content", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SingleTapBookingView) = view.showVariants(variants)
    }

    override fun showMessage(text: String) {
        execute(ShowMessageCommand(text))
    }

    private class ShowMessageCommand(val text: String) :
        ViewCommand<SingleTapBookingView>("content", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SingleTapBookingView) = view.showMessage(text)
    }

    override fun openChat(chat: Chat, initialMessage: String) {
        execute(OpenChatCommand(chat, initialMessage))
    }

    /**
     * Opening the chat is one-shot, so a recreated view does not open the chat a second time. If
     * no view is attached, the command waits for the next one.
     */
    private class OpenChatCommand(val chat: Chat, val initialMessage: String) :
        ViewCommand<SingleTapBookingView>("openChat", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SingleTapBookingView) = view.openChat(chat, initialMessage)
    }

    /**
     * beforeApply queues the command and lets its strategy drop older commands with the same tag.
     * With no view attached, the method stops there. afterApply removes the one-shot chat command
     * after it has run.
     */
    private fun execute(command: ViewCommand<SingleTapBookingView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

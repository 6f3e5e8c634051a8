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
class `VehicleProvider$$State` : MvpViewState<VehicleProvider>(), VehicleProvider {

    override fun showTitle(text: String) {
        execute(ShowTitleCommand(text))
    }

    private class ShowTitleCommand(val text: String) :
        ViewCommand<VehicleProvider>("showTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VehicleProvider) = view.showTitle(text)
    }

    override fun setButtonText(text: String) {
        execute(SetButtonTextCommand(text))
    }

    private class SetButtonTextCommand(val text: String) :
        ViewCommand<VehicleProvider>("setButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VehicleProvider) = view.setButtonText(text)
    }

    override fun showLoading() {
        execute(ShowLoadingCommand())
    }

    private class ShowLoadingCommand :
        ViewCommand<VehicleProvider>("content", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VehicleProvider) = view.showLoading()
    }

    override fun showVariants(variants: List<String>) {
        execute(ShowVariantsCommand(variants))
    }

    private class ShowVariantsCommand(val variants: List<String>) :
        ViewCommand<VehicleProvider>("content", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VehicleProvider) = view.showVariants(variants)
    }

    override fun showMessage(text: String) {
        execute(ShowMessageCommand(text))
    }

    private class ShowMessageCommand(val text: String) :
        ViewCommand<VehicleProvider>("content", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VehicleProvider) = view.showMessage(text)
    }

    override fun openChat(chat: Chat, initialMessage: String) {
        execute(OpenChatCommand(chat, initialMessage))
    }

    private class OpenChatCommand(val chat: Chat, val initialMessage: String) :
        ViewCommand<VehicleProvider>("openChat", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VehicleProvider) = view.openChat(chat, initialMessage)
    }

    private fun execute(command: ViewCommand<VehicleProvider>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

package com.zenberel.delivery.ui.order_batch

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.mibetec.model.order.local.Order

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `OrderBatchDetailsView$$State` : MvpViewState<OrderBatchDetailsView>(), OrderBatchDetailsView {

    override fun showTitle(title: CharSequence) {
        execute(ShowTitleCommand(title))
    }

    private class ShowTitleCommand(val title: CharSequence) :
        ViewCommand<OrderBatchDetailsView>("showTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showTitle(title)
    }

    override fun closeScreen() {
        execute(CloseScreenCommand())
    }

    private class CloseScreenCommand() :
        ViewCommand<OrderBatchDetailsView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.closeScreen()
    }

    override fun showAlert(title: CharSequence, message: CharSequence) {
        execute(ShowAlertCommand(title, message))
    }

    private class ShowAlertCommand(val title: CharSequence, val message: CharSequence) :
        ViewCommand<OrderBatchDetailsView>("showAlert", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showAlert(title, message)
    }

    override fun showSuccessMessage(message: String) {
        execute(ShowSuccessMessageCommand(message))
    }

    private class ShowSuccessMessageCommand(val message: String) :
        ViewCommand<OrderBatchDetailsView>("showSuccessMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showSuccessMessage(message)
    }

    override fun showLoading() {
        execute(ShowLoadingCommand())
    }

    private class ShowLoadingCommand() :
        ViewCommand<OrderBatchDetailsView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showLoading()
    }

    override fun hideLoading() {
        execute(HideLoadingCommand())
    }

    private class HideLoadingCommand() :
        ViewCommand<OrderBatchDetailsView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.hideLoading()
    }

    override fun dismissProgress() {
        execute(DismissProgressCommand())
    }

    private class DismissProgressCommand() :
        ViewCommand<OrderBatchDetailsView>("dismissProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.dismissProgress()
    }

    override fun openOrderDetails(order: Order) {
        execute(OpenOrderDetailsCommand(order))
    }

    private class OpenOrderDetailsCommand(val order: Order) :
        ViewCommand<OrderBatchDetailsView>("openOrderDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.openOrderDetails(order)
    }

    override fun showActionButton(button: OrderBatchDetailsActionButton) {
        execute(ShowActionButtonCommand(button))
    }

    private class ShowActionButtonCommand(val button: OrderBatchDetailsActionButton) :
        ViewCommand<OrderBatchDetailsView>("showActionButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showActionButton(button)
    }

    override fun showAbandonWarning(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        execute(ShowAbandonWarningCommand(title, message, positiveButton, negativeButton))
    }

    private class ShowAbandonWarningCommand(val title: CharSequence, val message: CharSequence, val positiveButton: CharSequence, val negativeButton: CharSequence) :
        ViewCommand<OrderBatchDetailsView>("showAbandonWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showAbandonWarning(title, message, positiveButton, negativeButton)
    }

    override fun showProgress() {
        execute(ShowProgressCommand())
    }

    private class ShowProgressCommand() :
        ViewCommand<OrderBatchDetailsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showProgress()
    }

    override fun showError(message: String) {
        execute(ShowErrorCommand(message))
    }

    private class ShowErrorCommand(val message: String) :
        ViewCommand<OrderBatchDetailsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showError(message)
    }

    override fun openAbandon(orderBatchId: Long) {
        execute(OpenAbandonCommand(orderBatchId))
    }

    private class OpenAbandonCommand(val orderBatchId: Long) :
        ViewCommand<OrderBatchDetailsView>("openAbandon", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.openAbandon(orderBatchId)
    }

    override fun showOrderBatchItems(items: List<Any>) {
        execute(ShowOrderBatchItemsCommand(items))
    }

    private class ShowOrderBatchItemsCommand(val items: List<Any>) :
        ViewCommand<OrderBatchDetailsView>("showOrderBatchItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showOrderBatchItems(items)
    }

    override fun hideActionButton() {
        execute(HideActionButtonCommand())
    }

    private class HideActionButtonCommand() :
        ViewCommand<OrderBatchDetailsView>("hideActionButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.hideActionButton()
    }

    override fun showCriticalError(message: String) {
        execute(ShowCriticalErrorCommand(message))
    }

    private class ShowCriticalErrorCommand(val message: String) :
        ViewCommand<OrderBatchDetailsView>("showCriticalError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showCriticalError(message)
    }

    override fun showConfirmDialog(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        execute(ShowConfirmDialogCommand(title, message, positiveButton, negativeButton))
    }

    private class ShowConfirmDialogCommand(val title: CharSequence, val message: CharSequence, val positiveButton: CharSequence, val negativeButton: CharSequence) :
        ViewCommand<OrderBatchDetailsView>("showConfirmDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showConfirmDialog(title, message, positiveButton, negativeButton)
    }

    override fun showMap() {
        execute(ShowMapCommand())
    }

    private class ShowMapCommand() :
        ViewCommand<OrderBatchDetailsView>("showMap", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.showMap()
    }

    override fun acquireWakeLock() {
        execute(AcquireWakeLockCommand())
    }

    private class AcquireWakeLockCommand() :
        ViewCommand<OrderBatchDetailsView>("acquireWakeLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.acquireWakeLock()
    }

    override fun releaseWakeLock() {
        execute(ReleaseWakeLockCommand())
    }

    private class ReleaseWakeLockCommand() :
        ViewCommand<OrderBatchDetailsView>("releaseWakeLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderBatchDetailsView) = view.releaseWakeLock()
    }

    private fun execute(command: ViewCommand<OrderBatchDetailsView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

/*
 * Records each call the presenter makes on the active orders list view as a command object, queues
 * it with Moxy, and applies it at once to every attached view. Each view method has a private
 * command class that stores the call's arguments and repeats the call in apply. The command's tag
 * and strategy decide what stays queued. Orders, the empty message, progress, the refresh message
 * and the update date replay their latest value to a view that attaches later. Errors, opening
 * details or a batch, and the wake lock calls are applied once and then dropped.
 */
package com.zenberel.delivery.ui.orders.active

import moxy.viewstate.MvpViewState
import ru.mibetec.base.ui.adapter.AdapterItem
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `ActiveOrdersListView$$State` : MvpViewState<ActiveOrdersListView>(), ActiveOrdersListView {

    override fun showOrders(orders: List<AdapterItem>) {
        execute(ShowOrdersCommand(orders))
    }

    /**
     * The tag "showOrders" is unique to this command, so AddToEndSingleStrategy drops any earlier
     * orders command and queues this one at the end. A view that attaches later gets only the
     * newest list.
     */
    private class ShowOrdersCommand(val orders: List<AdapterItem>) :
        ViewCommand<ActiveOrdersListView>("showOrders", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.showOrders(orders)
    }

    override fun showEmptyMessage(emptyMessage: CharSequence) {
        execute(ShowEmptyMessageCommand(emptyMessage))
    }

    private class ShowEmptyMessageCommand(val emptyMessage: CharSequence) :
        ViewCommand<ActiveOrdersListView>("showEmptyMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.showEmptyMessage(emptyMessage)
    }

    override fun showError(errorText: String) {
        execute(ShowErrorCommand(errorText))
    }

    /**
     * An error is one-shot: it reaches the views attached now, or else the first view that
     * attaches. After that it is removed, so a recreated view does not show an old error again.
     */
    private class ShowErrorCommand(val errorText: String) :
        ViewCommand<ActiveOrdersListView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.showError(errorText)
    }

    override fun hideProgress() {
        execute(HideProgressCommand())
    }

    /**
     * No command shows the progress again. Once hideProgress has been called, it stays queued, and
     * every view that attaches later runs it.
     */
    private class HideProgressCommand() :
        ViewCommand<ActiveOrdersListView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.hideProgress()
    }

    override fun openOrderDetails(orderId: String) {
        execute(OpenOrderDetailsCommand(orderId))
    }

    /**
     * Navigation is one-shot, so a view that attaches again after returning from the details
     * screen does not reopen it.
     */
    private class OpenOrderDetailsCommand(val orderId: String) :
        ViewCommand<ActiveOrdersListView>("openOrderDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.openOrderDetails(orderId)
    }

    override fun openOrderBatch(orderBatchId: Long) {
        execute(OpenOrderBatchCommand(orderBatchId))
    }

    private class OpenOrderBatchCommand(val orderBatchId: Long) :
        ViewCommand<ActiveOrdersListView>("openOrderBatch", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.openOrderBatch(orderBatchId)
    }

    override fun showRefreshComplete(message: String) {
        execute(ShowRefreshCompleteCommand(message))
    }

    private class ShowRefreshCompleteCommand(val message: String) :
        ViewCommand<ActiveOrdersListView>("showRefreshComplete", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.showRefreshComplete(message)
    }

    override fun showLastUpdateDate(lastUpdateDate: String) {
        execute(ShowLastUpdateDateCommand(lastUpdateDate))
    }

    private class ShowLastUpdateDateCommand(val lastUpdateDate: String) :
        ViewCommand<ActiveOrdersListView>("showLastUpdateDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.showLastUpdateDate(lastUpdateDate)
    }

    /**
     * Acquire and release have separate tags and are both one-shot, so neither replaces the other
     * in the queue. Example: acquire is called while no view is attached. It stays queued, runs
     * when the next view attaches, and is then removed.
     */
    override fun acquireWakeLock() {
        execute(AcquireWakeLockCommand())
    }

    private class AcquireWakeLockCommand() :
        ViewCommand<ActiveOrdersListView>("acquireWakeLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.acquireWakeLock()
    }

    override fun releaseWakeLock() {
        execute(ReleaseWakeLockCommand())
    }

    private class ReleaseWakeLockCommand() :
        ViewCommand<ActiveOrdersListView>("releaseWakeLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ActiveOrdersListView) = view.releaseWakeLock()
    }

    /**
     * beforeApply lets the command's strategy place it in the queue before any view is reached.
     * With no view attached, the method returns here and the command waits in the queue for the
     * next view. Otherwise it runs on each attached view, and afterApply lets the strategy drop
     * one-shot commands.
     */
    private fun execute(command: ViewCommand<ActiveOrdersListView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

/*
 * Stands between the presenter and the attached transaction views. Each call is wrapped in a Moxy
 * command and run through execute(). The loading, list and empty states stay queued for a view
 * that attaches later. The loading error is a one-shot command that runs once.
 */
package com.zenberel.delivery.ui.transactions

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `TransactionsView$$State` : MvpViewState<TransactionsView>(), TransactionsView {

    /**
     * AddToEndSingleStrategy keeps only the newest loading command and moves it to the end of the
     * queue.
     */
    override fun showLoading() {
        execute(ShowLoadingCommand())
    }

    private class ShowLoadingCommand() :
        ViewCommand<TransactionsView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TransactionsView) = view.showLoading()
    }

    override fun displayTransactionsLoadingError(error: Throwable) {
        execute(DisplayTransactionsLoadingErrorCommand(error))
    }

    /**
     * Removed from the queue after one view has shown it, so a recreated view does not get it
     * again.
     */
    private class DisplayTransactionsLoadingErrorCommand(val error: Throwable) :
        ViewCommand<TransactionsView>("displayTransactionsLoadingError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TransactionsView) = view.displayTransactionsLoadingError(error)
    }

    /**
     * showTransactions and showEmpty are different kinds of command, so both can stay queued.
     * Example: transactions, then empty leaves empty last, and a new view ends up showing the
     * empty view.
     */
    override fun showTransactions(items: List<AdapterItem>) {
        execute(ShowTransactionsCommand(items))
    }

    private class ShowTransactionsCommand(val items: List<AdapterItem>) :
        ViewCommand<TransactionsView>("showTransactions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TransactionsView) = view.showTransactions(items)
    }

    override fun showEmpty() {
        execute(ShowEmptyCommand())
    }

    private class ShowEmptyCommand() :
        ViewCommand<TransactionsView>("showEmpty", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TransactionsView) = view.showEmpty()
    }

    /**
     * beforeApply lets the strategy change the queue even when no view is attached, so the call is
     * replayed on attach. afterApply clears one-shot commands once they have been applied.
     */
    private fun execute(command: ViewCommand<TransactionsView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

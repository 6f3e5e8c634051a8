/*
 * Implements RouteDetailsView as a Moxy view state. Each view call becomes a command object, is
 * recorded in the command queue and is then applied to every attached view. The strategy named in
 * each command tells the queue what to keep for views that attach later: AddToEndSingle keeps only
 * the latest command of that kind, and OneExecution drops the command once a view has received it.
 * A screen that attaches again gets back its latest loading flag, contract rows, network error,
 * timeslots and arrival state, but not dialogs or notifications.
 */
package com.zenberel.delivery.ui.contract.details

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Forwards view calls to the attached views and keeps screen states for views that attach later;
 * one-shot actions are not replayed.
 */
class `RouteDetailsView$$State` : MvpViewState<RouteDetailsView>(), RouteDetailsView {

    /**
     * Only the latest flag is kept, so a view attaching later shows whether an update is still
     * running.
     */
    override fun showUpdating(isUpdating: Boolean) {
        execute(ShowUpdatingCommand(isUpdating))
    }

    private class ShowUpdatingCommand(val isUpdating: Boolean) :
        ViewCommand<RouteDetailsView>("showUpdating", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RouteDetailsView) {
            mvpView.showUpdating(isUpdating)
        }
    }

    /**
     * Only the latest list is kept: after two loads in a row, a new view is given only the second
     * list.
     */
    override fun showContract(items: List<AdapterItem>) {
        execute(ShowContractCommand(items))
    }

    private class ShowContractCommand(val items: List<AdapterItem>) :
        ViewCommand<RouteDetailsView>("showContract", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RouteDetailsView) {
            mvpView.showContract(items)
        }
    }

    /**
     * With no view attached, the dialog waits in the queue. It is shown to the first view that
     * attaches and then dropped.
     */
    override fun showDialog(title: String, message: String) {
        execute(ShowDialogCommand(title, message))
    }

    private class ShowDialogCommand(val title: String, val message: String) :
        ViewCommand<RouteDetailsView>("showDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RouteDetailsView) {
            mvpView.showDialog(title, message)
        }
    }

    /**
     * The error is kept like a screen state, so a view attaching later also shows it.
     */
    override fun showNetworkError() {
        execute(ShowNetworkErrorCommand())
    }

    private class ShowNetworkErrorCommand() :
        ViewCommand<RouteDetailsView>("showNetworkError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RouteDetailsView) {
            mvpView.showNetworkError()
        }
    }

    override fun showNotification(message: String) {
        execute(ShowNotificationCommand(message))
    }

    private class ShowNotificationCommand(val message: String) :
        ViewCommand<RouteDetailsView>("showNotification", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RouteDetailsView) {
            mvpView.showNotification(message)
        }
    }

    /**
     * The contract id travels as a Long together with the description text.
     */
    override fun showTimeslots(description: String, contractId: Long) {
        execute(ShowTimeslotsCommand(description, contractId))
    }

    private class ShowTimeslotsCommand(val description: String, val contractId: Long) :
        ViewCommand<RouteDetailsView>("showTimeslots", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RouteDetailsView) {
            mvpView.showTimeslots(description, contractId)
        }
    }

    /**
     * Hiding and showing the arrival status are separate kinds, each keeping its own latest call.
     * When AddToEndSingle re-adds a kind, it moves that kind to the end. On replay they therefore
     * run in the order of their latest calls, and the later of the two decides what the view ends
     * on.
     */
    override fun hideArrivalStatus() {
        execute(HideArrivalStatusCommand())
    }

    private class HideArrivalStatusCommand() :
        ViewCommand<RouteDetailsView>("hideArrivalStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RouteDetailsView) {
            mvpView.hideArrivalStatus()
        }
    }

    override fun showArrivalMessage(message: String) {
        execute(ShowArrivalMessageCommand(message))
    }

    private class ShowArrivalMessageCommand(val message: String) :
        ViewCommand<RouteDetailsView>("showArrivalMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RouteDetailsView) {
            mvpView.showArrivalMessage(message)
        }
    }

    /**
     * The order matters. beforeApply records the command by its strategy even when no view is
     * attached, so it can be replayed on attach. afterApply runs only after the views have the
     * command, and that is where a one-execution command is dropped.
     */
    private fun execute(command: ViewCommand<RouteDetailsView>) {
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so with no view a one-execution command stays queued
        // and reaches the next view that attaches.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

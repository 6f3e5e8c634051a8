/*
 * Moxy view state of the time slot details screen: each view method wraps its arguments in a
 * command and hands it to execute, which records it under the command's strategy and then applies
 * it to every attached view. The details model, the progress flag and the shown location use
 * AddToEndSingleStrategy, so a view that attaches later gets the newest call of each. Dialogs,
 * messages, the load error and map moves use OneExecutionStateStrategy, so they reach a view once.
 */
package com.zenberel.delivery.ui.timeslots.details

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.mibetec.base.model.location.GeoPoint

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `TimeslotDetailsView$$State` : MvpViewState<TimeslotDetailsView>(), TimeslotDetailsView {

    override fun openBookingConfirmationDialog(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        execute(OpenBookingConfirmationDialogCommand(title, message, positiveButton, negativeButton))
    }

    /**
     * Each call makes a new command holding its own texts; once applied it is dropped from the
     * queue, so a recreated view does not open the dialog a second time.
     */
    private class OpenBookingConfirmationDialogCommand(val title: CharSequence, val message: CharSequence, val positiveButton: CharSequence, val negativeButton: CharSequence) :
        ViewCommand<TimeslotDetailsView>("openBookingConfirmationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.openBookingConfirmationDialog(title, message, positiveButton, negativeButton)
    }

    override fun openBookingConfirmationRules(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        execute(OpenBookingConfirmationRulesCommand(title, message, positiveButton, negativeButton))
    }

    private class OpenBookingConfirmationRulesCommand(val title: CharSequence, val message: CharSequence, val positiveButton: CharSequence, val negativeButton: CharSequence) :
        ViewCommand<TimeslotDetailsView>("openBookingConfirmationRules", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.openBookingConfirmationRules(title, message, positiveButton, negativeButton)
    }

    override fun showContractCancelledMessage() {
        execute(ShowContractCancelledMessageCommand())
    }

    private class ShowContractCancelledMessageCommand() :
        ViewCommand<TimeslotDetailsView>("showContractCancelledMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.showContractCancelledMessage()
    }

    override fun showTimeslotDetails(model: TimeslotDetailsView.Model) {
        execute(ShowTimeslotDetailsCommand(model))
    }

    /**
     * Only the newest details command is kept, so a view attaching after several reloads draws
     * just the last model, not each one in turn.
     */
    private class ShowTimeslotDetailsCommand(val model: TimeslotDetailsView.Model) :
        ViewCommand<TimeslotDetailsView>("showTimeslotDetails", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.showTimeslotDetails(model)
    }

    override fun showLoadError() {
        execute(ShowLoadErrorCommand())
    }

    private class ShowLoadErrorCommand() :
        ViewCommand<TimeslotDetailsView>("showLoadError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.showLoadError()
    }

    override fun showMessage(message: CharSequence) {
        execute(ShowMessageCommand(message))
    }

    private class ShowMessageCommand(val message: CharSequence) :
        ViewCommand<TimeslotDetailsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.showMessage(message)
    }

    override fun showProgress(visible: Boolean) {
        execute(ShowProgressCommand(visible))
    }

    /**
     * Replayed like the details, so a view attaching during a load shows progress, and after
     * showProgress(false) it gets false rather than an earlier true.
     */
    private class ShowProgressCommand(val visible: Boolean) :
        ViewCommand<TimeslotDetailsView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.showProgress(visible)
    }

    override fun moveMapTo(point: GeoPoint) {
        execute(MoveMapToCommand(point))
    }

    /**
     * Moving the map is one-shot while showLocation is replayed: a view that attaches later gets
     * showLocation's last point again but no moveMapTo call.
     */
    private class MoveMapToCommand(val point: GeoPoint) :
        ViewCommand<TimeslotDetailsView>("moveMapTo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.moveMapTo(point)
    }

    override fun showCancellationConfirmationDialog(message: CharSequence, id: Long) {
        execute(ShowCancellationConfirmationDialogCommand(message, id))
    }

    /**
     * The id is carried unchanged to the view together with the message.
     */
    private class ShowCancellationConfirmationDialogCommand(val message: CharSequence, val id: Long) :
        ViewCommand<TimeslotDetailsView>("showCancellationConfirmationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.showCancellationConfirmationDialog(message, id)
    }

    override fun showLocation(point: GeoPoint) {
        execute(ShowLocationCommand(point))
    }

    private class ShowLocationCommand(val point: GeoPoint) :
        ViewCommand<TimeslotDetailsView>("showLocation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotDetailsView) = view.showLocation(point)
    }

    private fun execute(command: ViewCommand<TimeslotDetailsView>) {
        // The strategy updates the queue first, even with no view attached, so the call is kept
        // for the next view that attaches.
        viewCommands.beforeApply(command)
        // With no view, afterApply is not reached and the command stays queued, so even a one-shot
        // command is delivered once when a view attaches.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // Lets the strategy drop one-shot commands now that they have been applied; screen states
        // stay queued.
        viewCommands.afterApply(command)
    }
}

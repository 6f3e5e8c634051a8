/*
 * Stands between the presenter and the attached repeat booking views. Each view call becomes a
 * command object with a Moxy strategy, and execute() passes it through the command queue. Screen
 * state commands use AddToEndSingleStrategy and stay queued, so a view that attaches later is
 * brought up to date. The confirmation dialog, the success and the error are one-shot commands
 * that run once.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.joda.time.LocalDate

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `TimeslotRepeatBookingView$$State` : MvpViewState<TimeslotRepeatBookingView>(), TimeslotRepeatBookingView {

    /**
     * AddToEndSingleStrategy drops an earlier queued command of the same kind and puts this one
     * last. After two calls, only the latest time range is replayed to a new view.
     */
    override fun showTimeRange(timeRange: CharSequence) {
        execute(ShowTimeRangeCommand(timeRange))
    }

    private class ShowTimeRangeCommand(val timeRange: CharSequence) :
        ViewCommand<TimeslotRepeatBookingView>("showTimeRange", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.showTimeRange(timeRange)
    }

    override fun showBaseDay(day: LocalDate) {
        execute(ShowBaseDayCommand(day))
    }

    private class ShowBaseDayCommand(val day: LocalDate) :
        ViewCommand<TimeslotRepeatBookingView>("showBaseDay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.showBaseDay(day)
    }

    /**
     * A new view gets only the last list of offered days, not every list that was sent.
     */
    override fun showSimilarTimeslots(days: List<LocalDate>) {
        execute(ShowSimilarTimeslotsCommand(days))
    }

    private class ShowSimilarTimeslotsCommand(val days: List<LocalDate>) :
        ViewCommand<TimeslotRepeatBookingView>("showSimilarTimeslots", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.showSimilarTimeslots(days)
    }

    override fun showSelectedDays(days: List<LocalDate>) {
        execute(ShowSelectedDaysCommand(days))
    }

    private class ShowSelectedDaysCommand(val days: List<LocalDate>) :
        ViewCommand<TimeslotRepeatBookingView>("showSelectedDays", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.showSelectedDays(days)
    }

    /**
     * Enable and disable are different kinds of command, so both can stay queued. Each call moves
     * its own command to the end, so the one called last is replayed last and wins. Example:
     * enable, then disable gives [enable, disable], and a reattached view ends with the button
     * disabled.
     */
    override fun enableBookingButton() {
        execute(EnableBookingButtonCommand())
    }

    private class EnableBookingButtonCommand() :
        ViewCommand<TimeslotRepeatBookingView>("enableBookingButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.enableBookingButton()
    }

    override fun disableBookingButton() {
        execute(DisableBookingButtonCommand())
    }

    private class DisableBookingButtonCommand() :
        ViewCommand<TimeslotRepeatBookingView>("disableBookingButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.disableBookingButton()
    }

    /**
     * Progress works the same way as the button: with showProgress then hideProgress, the hide is
     * replayed last, so the booking button shows again.
     */
    override fun showProgress() {
        execute(ShowProgressCommand())
    }

    private class ShowProgressCommand() :
        ViewCommand<TimeslotRepeatBookingView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.showProgress()
    }

    override fun hideProgress() {
        execute(HideProgressCommand())
    }

    private class HideProgressCommand() :
        ViewCommand<TimeslotRepeatBookingView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.hideProgress()
    }

    override fun showBookingConfirmation(title: CharSequence, message: CharSequence) {
        execute(ShowBookingConfirmationCommand(title, message))
    }

    /**
     * With OneExecutionStateStrategy the dialog stays queued only until one view has shown it. If
     * no view is attached, it waits and is shown once on attach. It is not shown again after a
     * recreation.
     */
    private class ShowBookingConfirmationCommand(val title: CharSequence, val message: CharSequence) :
        ViewCommand<TimeslotRepeatBookingView>("showBookingConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.showBookingConfirmation(title, message)
    }

    override fun showBookingSuccess() {
        execute(ShowBookingSuccessCommand())
    }

    /**
     * A one-shot command, so a recreated view does not close the screen a second time.
     */
    private class ShowBookingSuccessCommand() :
        ViewCommand<TimeslotRepeatBookingView>("showBookingSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.showBookingSuccess()
    }

    override fun showError(message: CharSequence) {
        execute(ShowErrorCommand(message))
    }

    private class ShowErrorCommand(val message: CharSequence) :
        ViewCommand<TimeslotRepeatBookingView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TimeslotRepeatBookingView) = view.showError(message)
    }

    /**
     * beforeApply lets the strategy change the queue first, so a call made with no view attached
     * is still kept for later. afterApply then drops the one-shot commands that were just applied.
     * Returning early skips afterApply, which is why a one-shot command waits for the next view.
     */
    private fun execute(command: ViewCommand<TimeslotRepeatBookingView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }
}

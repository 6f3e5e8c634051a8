/*
 * Lets the courier repeat a booked time slot on other days by picking them in a calendar. The
 * presenter pushes the base day, the days that offer a similar slot and the picked days; the
 * fragment keeps each as a set, and the calendar's state provider reads those sets whenever the
 * calendar redraws. Taps on offered days, the booking button and the confirmation dialog's OK
 * button go back to the presenter. The presenter then drives the progress display, errors and, on
 * success, closing the screen.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.databinding.TimeslotRepeatBookingFragmentBinding
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import com.zenberel.delivery.ui.timeslots.repeat_booking.calendar.DayState
import moxy.ktx.moxyPresenter
import org.joda.time.LocalDate
import ru.mibetec.base.ui.alerts.AlertButton
import ru.mibetec.base.ui.alerts.showAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.SnackbarUtils
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding

/**
 * Books a booked time slot again on other days: the calendar shows the days that offer the same
 * slot, the courier picks some and books them at once.
 */
class TimeslotRepeatBookingFragment : BaseMoxyFragment<TimeslotRepeatBookingPresenter>(), TimeslotRepeatBookingView {

    override val presenter: TimeslotRepeatBookingPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(TimeslotRepeatBookingFragmentBinding::inflate)

    /** The booking to repeat; set by [newInstance] before the fragment is shown. */
    lateinit var booking: TimeSlotBooking

    /**
     * These three fields are the only source of the calendar's day states; each setter below
     * replaces one of them and then redraws the calendar.
     */
    private var baseDay: LocalDate? = null
    private var similarDays: Set<LocalDate> = emptySet()
    private var selectedDays: Set<LocalDate> = emptySet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of the branches decides what wins when a day is in several sets: the base day
        // shows as BASE_DAY even if it is also picked, and a day that is both offered and picked
        // shows as SELECTED. While baseDay is null, the first branch never matches, because day is
        // never null.
        binding.calendarView.dayStateProvider = { day ->
            when (day) {
                baseDay -> DayState.BASE_DAY
                in selectedDays -> DayState.SELECTED
                in similarDays -> DayState.AVAILABLE
                else -> DayState.UNAVAILABLE
            }
        }
        // Taps on days outside similarDays are dropped here, so the presenter only ever toggles
        // offered days.
        binding.calendarView.onDayClickedListener = { day ->
            if (day in similarDays) presenter.toggleDaySelection(day)
        }
        binding.dayTimeslotsButton.setOnClickListener { presenter.openDayTimeslots() }
        binding.bookingButton.setOnClickListener { presenter.onBookingButtonClicked() }
    }

    override fun showTimeRange(timeRange: CharSequence) {
        binding.timeRangeView.text = timeRange
    }

    override fun showBaseDay(day: LocalDate) {
        baseDay = day
        binding.calendarView.baseDay = day
    }

    override fun showSimilarTimeslots(days: List<LocalDate>) {
        // Converted to a set so that the membership checks in the state provider do not scan a
        // list; reset() then asks the provider again for every shown day.
        similarDays = days.toSet()
        binding.calendarView.reset()
    }

    override fun showSelectedDays(days: List<LocalDate>) {
        selectedDays = days.toSet()
        binding.calendarView.reset()
    }

    override fun enableBookingButton() {
        binding.bookingButton.isEnabled = true
    }

    override fun disableBookingButton() {
        binding.bookingButton.isEnabled = false
    }

    /**
     * setVisibleOrInvisible keeps the button's space while the progress shows, so the layout does
     * not jump.
     */
    override fun showProgress() {
        binding.progress.setVisible(true)
        binding.bookingButton.setVisibleOrInvisible(false)
    }

    override fun hideProgress() {
        binding.progress.setVisible(false)
        binding.bookingButton.setVisibleOrInvisible(true)
    }

    /**
     * Only OK leads to presenter.confirmBooking(); Cancel just closes the dialog and nothing is
     * booked.
     */
    override fun showBookingConfirmation(title: CharSequence, message: CharSequence) {
        showAlertDialog(
            this,
            title = title,
            message = message,
            positiveButton = AlertButton(getString(android.R.string.ok), AlertButton.Type.Positive) {
                presenter.confirmBooking()
            },
            negativeButton = AlertButton(getString(android.R.string.cancel), AlertButton.Type.Negative),
        )
    }

    /** The days are booked: the screen closes. */
    override fun showBookingSuccess() {
        requireActivity().onBackPressed()
    }

    override fun showError(message: CharSequence) {
        SnackbarUtils.showSnackbar(this, message, SnackbarPlus.Style.ERROR)
    }

    companion object {
        /**
         * booking is set as a property rather than put into the fragment's arguments.
         */
        fun newInstance(booking: TimeSlotBooking): TimeslotRepeatBookingFragment =
            TimeslotRepeatBookingFragment().also { it.booking = booking }
    }
}

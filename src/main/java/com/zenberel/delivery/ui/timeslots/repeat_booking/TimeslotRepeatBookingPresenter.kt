/*
 * Drives the screen for repeating one time-slot booking on other days that have a similar slot. On
 * attach it shows the booking's time range, its base day and the days offered by
 * booking.similarTimeSlots. The user toggles days into selectedDays, the only mutable state, which
 * also enables or disables the booking button. A button click shows a confirmation text built from
 * selectedDays. confirmBooking then sends one request with the chosen similar slots and maps the
 * result to analytics and a success message, or to an error message.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking

import navigation.Router
import resources.ResourceIds
import com.zenberel.delivery.model.timeslots.TimeslotsProvider
import com.zenberel.delivery.model.timeslots.local.BookingError
import com.zenberel.delivery.model.timeslots.local.BookingException
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import org.joda.time.LocalDate
import schedulers.AppSchedulers
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.lowerCaseUs
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeslotsRepeatBookedEvent

class TimeslotRepeatBookingPresenter(
    private val booking: TimeSlotBooking,
    private val timeslotsProvider: TimeslotsProvider,
    private val dateTimeFormatter: DateTimeFormatter,
    private val strings: StringResources,
    private val screenFactory: RepeatBookingViewModel,
    private val router: Router
) : BaseMoxyPresenter<TimeslotRepeatBookingView>() {
    /**
     * Days the user picked, kept in click order, and that order is reused in the confirmation text
     * and in the slots sent for booking. Each day appears at most once because toggleDaySelection
     * removes a day that is already present.
     */
    private val selectedDays = mutableListOf<LocalDate>()

    override fun onAttachView(view: TimeslotRepeatBookingView) {
        super.onAttachView(view)
        // Triggers a provider load on each attach, before the view is filled from the booking.
        timeslotsProvider.load()

        showTimeRange()
        view.showBaseDay(booking.startDateTime.toLocalDate())
        updateCalendar()
        updateBookingButtonState()
    }

    fun onBookingButtonClicked() {
        // Example: picking the 12th and then the 10th lists them in that order in the long no-year
        // date format, joined with ", " into the message together with the start and finish times.
        val dates = selectedDays.map { dateTimeFormatter.formatDate(DateTimeFormat.DATE_LONG_NO_YEAR, it) }
        val start = dateTimeFormatter.format(DateTimeFormat.TIME, booking.startDateTime)
        val finish = dateTimeFormatter.format(DateTimeFormat.TIME, booking.finishDateTime)
        val message = strings.format(ResourceIds.SELECTED_DAYS_FORMAT, start, finish, dates.joinToString(", "))
        viewState.showBookingConfirmation(strings.getString(ResourceIds.BOOKING_CONFIRM_TITLE), message)
    }

    fun confirmBooking() {
        // Each selected day must match the date of some similar slot, or first throws; this holds
        // while days are only offered from similarTimeSlots in updateCalendar.
        val similarTimeslots = selectedDays.map { date -> booking.similarTimeSlots.first { it.date == date } }
        // A null contract id throws IllegalStateException before any progress is shown or any
        // request is sent.
        val contractId = booking.contractId ?: error("we should be there only with active contract")

        viewState.showProgress()
        // The request carries a copy whose similarTimeSlots are narrowed to the chosen days, so
        // the presenter's own booking keeps the full list for later calls.
        val disposable = timeslotsProvider.bookTimeslots(contractId, booking.copy(similarTimeSlots = similarTimeslots))
            .observeOn(AppSchedulers.mainThread())
            .doFinally { viewState.hideProgress() }
            .subscribe({
                Analytics.track(
                    TimeslotsRepeatBookedEvent(
                        booking.startDateTime.toLocalDate(),
                        booking.mode.name.lowerCaseUs(),
                        similarTimeslots.size
                    )
                )
                viewState.showBookingSuccess()
            }, {
                // Any throwable that is not a BookingException yields an empty list and so falls
                // through to the generic failure message.
                val errors = (it as? BookingException)?.errors.orEmpty()
                val invalid = listOf(
                    BookingError.TIME_SLOT_NOT_FOUND,
                    BookingError.TIME_SLOT_OVERBOOKED,
                    BookingError.TIME_SLOT_ALREADY_STARTED,
                    BookingError.TIME_SLOT_START_SOON,
                    BookingError.TIME_SLOT_INTERSECT_WITH_CONTRACTS,
                    BookingError.TIME_SLOT_INTERSECT_WITH_ACTIVE_ORDERS,
                    BookingError.TIME_SLOT_INTERSECT_WITH_ACTIVE_BATCHES,
                    BookingError.TIME_SLOT_ALLOWED_SELF_EMPLOYED_NON_CASH_COURIERS_ONLY,
                    BookingError.TIME_SLOT_ALLOWED_TRAINED_AS_DEDICATED_COURIERS_ONLY
                )
                // One matching code is enough to show the slots-unavailable message, even if other
                // codes are also present.
                if (errors.any { invalid.contains(it) }) {
                    viewState.showError(strings.getString(ResourceIds.SLOTS_UNAVAILABLE_ERROR))
                } else {
                    viewState.showError(strings.getString(ResourceIds.BOOKING_FAILED_ERROR))
                }
            })
        // Registers the subscription with the base presenter so it is disposed together with it.
        addDisposable(disposable)
    }

    fun openDayTimeslots() {
        router.navigateTo(screenFactory.createDayTimeslotsScreen(booking.startDateTime.toLocalDate()))
    }

    fun toggleDaySelection(day: LocalDate) {
        // Toggling a day twice deselects it; the button state is then recomputed so the button is
        // enabled only while at least one day is chosen.
        if (day in selectedDays) {
            selectedDays.remove(day)
        } else {
            selectedDays.add(day)
        }
        viewState.showSelectedDays(selectedDays)
        updateBookingButtonState()
    }

    private fun updateBookingButtonState() {
        if (selectedDays.isNotEmpty()) {
            viewState.enableBookingButton()
        } else {
            viewState.disableBookingButton()
        }
    }

    private fun updateCalendar() {
        // Offered days are the dates of all similar slots, and the current selection is redrawn on
        // top of them.
        val days = booking.similarTimeSlots.map { it.date }
        viewState.showSimilarTimeslots(days)
        viewState.showSelectedDays(selectedDays)
    }

    private fun showTimeRange() {
        val start = dateTimeFormatter.format(DateTimeFormat.TIME, booking.startDateTime)
        val finish = dateTimeFormatter.format(DateTimeFormat.TIME, booking.finishDateTime)
        viewState.showTimeRange(strings.format(ResourceIds.TIME_RANGE_FORMAT, start, finish))
    }
}

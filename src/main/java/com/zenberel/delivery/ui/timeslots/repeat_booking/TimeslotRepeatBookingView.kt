package com.zenberel.delivery.ui.timeslots.repeat_booking

import moxy.MvpView
import org.joda.time.LocalDate

/**
 * Moxy view of repeat booking: the days that have a similar time slot, the days picked and the
 * booking of all of them.
 */
interface TimeslotRepeatBookingView : MvpView {

    fun showTimeRange(timeRange: CharSequence)

    fun showBaseDay(day: LocalDate)

    fun showSimilarTimeslots(days: List<LocalDate>)

    fun showSelectedDays(days: List<LocalDate>)

    fun enableBookingButton()

    fun disableBookingButton()

    fun showProgress()

    fun hideProgress()

    fun showBookingConfirmation(title: CharSequence, message: CharSequence)

    fun showBookingSuccess()

    fun showError(message: CharSequence)
}

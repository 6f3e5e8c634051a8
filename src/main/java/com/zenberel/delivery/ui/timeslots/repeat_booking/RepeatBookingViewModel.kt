package com.zenberel.delivery.ui.timeslots.repeat_booking

import com.github.terrakok.cicerone.Screen
import org.joda.time.LocalDate

/**
 * The screens that the repeat booking opens: the time slots of one day.
 */
interface RepeatBookingViewModel {

    fun createDayTimeslotsScreen(date: LocalDate): Screen
}

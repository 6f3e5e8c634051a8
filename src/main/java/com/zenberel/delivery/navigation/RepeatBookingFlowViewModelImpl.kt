/*
 * Provides the single screen that repeat booking navigates to. The screen lists the time slots of
 * a given date, and a new screen is built for each date passed in.
 */
package com.zenberel.delivery.navigation

import com.zenberel.delivery.ui.timeslots.list.TimeslotListScreen
import com.zenberel.delivery.ui.timeslots.repeat_booking.RepeatBookingFlowViewModel
import org.joda.time.LocalDate

class RepeatBookingFlowViewModelImpl : RepeatBookingFlowViewModel {

    /**
     * The time slots of the booked day.
     */
    override fun createDayTimeslotsScreen(date: LocalDate): com.github.terrakok.cicerone.Screen = TimeslotListScreen(date)
}

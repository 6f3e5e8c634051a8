package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import org.joda.time.LocalDate
import org.joda.time.YearMonth

/** Hears a tap on a day. */
typealias DayClickListener = (day: LocalDate) -> Unit

/** Hears the month selector switch to another month. */
typealias MonthChangeListener = (month: YearMonth) -> Unit

/** Gives the state of each day shown. */
typealias DayStateProvider = (day: LocalDate) -> DayState

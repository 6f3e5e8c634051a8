package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

/** How a day of the booking calendar looks and whether it can be tapped. */
enum class DayState { UNAVAILABLE, BASE_DAY, AVAILABLE, SELECTED }

package com.zenberel.delivery.ui.timeslots.calendar

/**
 * The timeslot calendar flow as the graph provides it.
 */
interface CalendarViewModel

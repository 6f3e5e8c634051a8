package com.zenberel.delivery.ui.timeslots.calendar

/**
 * The time slot calendar flow as the app's graph hands it out.
 */
interface TimeslotCalendarFlowViewModel : CalendarViewModel

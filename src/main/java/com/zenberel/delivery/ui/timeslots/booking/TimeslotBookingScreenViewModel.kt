package com.zenberel.delivery.ui.timeslots.booking

/**
 * The time slot booking screen as the app's graph hands it out.
 */
interface TimeslotBookingScreenViewModel : TimeslotsBooking

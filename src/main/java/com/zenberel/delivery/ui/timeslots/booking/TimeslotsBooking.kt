package com.zenberel.delivery.ui.timeslots.booking

/**
 * The timeslot booking screen as the graph provides it.
 */
interface TimeslotsBooking

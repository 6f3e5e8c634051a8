package com.zenberel.delivery.ui.timeslots.repeat_booking

/**
 * The repeat booking flow as the app's graph hands it out.
 */
interface RepeatBookingFlowViewModel : RepeatBookingViewModel

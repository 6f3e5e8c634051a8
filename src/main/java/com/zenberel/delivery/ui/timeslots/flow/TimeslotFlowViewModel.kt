package com.zenberel.delivery.ui.timeslots.flow

/**
 * The time slots flow as the app's graph hands it out.
 */
interface TimeslotFlowViewModel : TimeslotsFlow

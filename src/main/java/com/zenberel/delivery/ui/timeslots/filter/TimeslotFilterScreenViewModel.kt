package com.zenberel.delivery.ui.timeslots.filter

/**
 * The time slot filter screen as the app's graph hands it out.
 */
interface TimeslotFilterScreenViewModel : FilterViewModel

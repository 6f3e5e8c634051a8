package com.zenberel.delivery.ui.timeslots.details

/**
 * The time slot details screen as the app's graph hands it out.
 */
interface TimeslotDetailsScreenViewModel : TimeslotDetailsViewModel

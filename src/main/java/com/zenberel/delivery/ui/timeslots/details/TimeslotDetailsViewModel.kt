package com.zenberel.delivery.ui.timeslots.details

/**
 * The timeslot details screen as the graph provides it.
 */
interface TimeslotDetailsViewModel

package com.zenberel.delivery.ui.timeslots.filter

/**
 * The timeslot filter screen as the graph provides it.
 */
interface FilterViewModel

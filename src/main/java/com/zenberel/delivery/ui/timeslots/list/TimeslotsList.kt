package com.zenberel.delivery.ui.timeslots.list

/**
 * The timeslot list screen as the graph provides it.
 */
interface TimeslotsList

package com.zenberel.delivery.ui.timeslots.flow

/**
 * The timeslots flow as the graph provides it.
 */
interface TimeslotsFlow

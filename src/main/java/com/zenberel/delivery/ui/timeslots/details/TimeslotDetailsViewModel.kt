package com.zenberel.delivery.ui.timeslots.details

import com.zenberel.delivery.ui.contract.details.ScreenFactory

/**
 * The timeslot details screen as the graph provides it: the screens that the details open.
 */
interface TimeslotDetailsViewModel : ScreenFactory

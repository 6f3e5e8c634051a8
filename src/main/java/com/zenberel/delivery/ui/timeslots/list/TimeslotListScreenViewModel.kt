package com.zenberel.delivery.ui.timeslots.list

/**
 * The time slot list screen as the app's graph hands it out.
 */
interface TimeslotListScreenViewModel : TimeslotsList

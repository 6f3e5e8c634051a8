package com.zenberel.delivery.model.timeslots.local

/**
 * How the points of a time slot's contract come: given by the service, or added by the courier.
 */
enum class TimeslotMode {
    FIXED_POINTS,
    ADDING_POINTS_BY_COURIER
}

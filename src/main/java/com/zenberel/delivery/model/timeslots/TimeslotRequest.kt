package com.zenberel.delivery.model.timeslots

import org.joda.time.DateTime

/**
 * What picks out a contract's time slot: when the contract starts, and its region, vehicle type
 * and tariff.
 */
data class TimeslotRequest(
    val dateTime: DateTime?,
    val contractId: Int?,
    val regionId: Int?,
    val vehicleTypeId: Int?,
    val tariffId: Int?
)

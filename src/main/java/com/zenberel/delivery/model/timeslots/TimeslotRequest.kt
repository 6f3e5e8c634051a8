package com.zenberel.delivery.model.timeslots

import org.joda.time.DateTime
import yp.ContractId

/**
 * What picks out a contract's time slot: when the contract starts, and its region, vehicle type
 * and tariff.
 */
data class TimeslotRequest(
    val dateTime: DateTime?,
    val contractId: ContractId?,
    val regionId: Long?,
    val vehicleTypeId: Long?,
    val tariffId: Long?
)

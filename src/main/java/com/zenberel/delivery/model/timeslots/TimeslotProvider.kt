package com.zenberel.delivery.model.timeslots

import com.zenberel.delivery.model.timeslots.local.Timeslot
import org.joda.time.DateTime
import ru.mibetec.base.utils.StringValue

/**
 * Finds, among the slots that [timeslotsProvider] keeps, the one a contract was booked on.
 */
class TimeslotProvider(
    private val timeslotsProvider: TimeslotsProvider
) {

    /**
     * The server's description of the slot that matches [request]: same region, vehicle type and
     * tariff, and a time range holding the contract's start. Empty when no kept slot matches.
     */
    fun timeslotDescription(request: TimeslotRequest): StringValue {
        val slot = timeslotsProvider.cached.firstOrNull { matches(it, request) }
        return StringValue.Raw(slot?.description.orEmpty())
    }

    private fun matches(slot: Timeslot, request: TimeslotRequest): Boolean {
        val dateTime = request.dateTime ?: return false
        val start = slot.startDateTime?.let { DateTime(it) } ?: return false
        val finish = slot.finishDateTime?.let { DateTime(it) } ?: return false
        return slot.regionId == request.regionId?.toLong() &&
            slot.vehicleTypeId == request.vehicleTypeId?.toLong() &&
            slot.tariffId == request.tariffId?.toLong() &&
            !dateTime.isBefore(start) && dateTime.isBefore(finish)
    }
}

package com.zenberel.delivery.ui.timeslots.booking

import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import org.joda.time.DateTime
import org.joda.time.LocalDate
import yp.ContractId

/**
 * A booked time slot: its time range and mode, the contract it was booked for, and the other days
 * that offer the same slot, on which it can be booked again.
 */
data class TimeSlotBooking(
    val startDateTime: DateTime,
    val finishDateTime: DateTime,
    val mode: TimeslotMode,
    val contractId: ContractId?,
    val similarTimeSlots: List<SimilarTimeSlot>,
) {
    /** The same slot on another day. */
    data class SimilarTimeSlot(val date: LocalDate)
}

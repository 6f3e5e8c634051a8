package com.zenberel.delivery.ui.timeslots.booking

import com.zenberel.delivery.model.timeslots.local.TimeslotMode
import org.joda.time.DateTime
import org.joda.time.LocalDate
import yp.ContractId

/**
 * A booked time range and the days with a similar slot on which it can be booked again; the
 * contract is absent when the booking belongs to none yet.
 */
data class TimeSlotBooking(
    val startDateTime: DateTime,
    val finishDateTime: DateTime,
    val mode: TimeslotMode,
    val similarTimeSlots: List<SimilarTimeSlot>,
    val contractId: ContractId?
) {

    /** A day that offers a slot like the booked one. */
    data class SimilarTimeSlot(val date: LocalDate)
}

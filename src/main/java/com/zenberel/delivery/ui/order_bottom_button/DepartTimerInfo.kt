package com.zenberel.delivery.ui.order_bottom_button

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * What a departure timer counts against: a penalty for leaving late, or the latest arrival.
 */
sealed class DepartTimerInfo {

    class Penalty(val hasPenaltyFee: Boolean) : DepartTimerInfo()

    class Arrival(
        val estimatedLateArrivalDateTime: DateTime?,
        val courierTravelDuration: Duration?
    ) : DepartTimerInfo()
}

/*
 * Carries one address of an order with its times, fees and check-in methods. It is Serializable so
 * that a list of these can travel in a Bundle, as the address picker dialog's arguments do.
 */
package com.zenberel.delivery.ui.order_bottom_button

import android.location.Location
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.model.order.local.Point
import java.io.Serializable
import java.math.BigDecimal

/**
 * One address that the bottom button acts on, with what its timers and check-in need.
 */
class AddressAction(
    val orderId: String = "",
    val pointId: String,
    val addressId: String,
    val sequence: Int = 0,
    val addressLatitude: Double = 0.0,
    val addressLongitude: Double = 0.0,
    val fullAddress: String?,
    val addressAssignedId: String?,
    val addressPosition: String,
    val arriveBefore: DateTime?,
    val comment: String?,
    val estimatedArrivalDateTime: DateTime?,
    val isLastAddress: Boolean,
    val isFirstAddress: Boolean,
    val availableCheckInMethods: List<Point.CheckInMethod>,
    val visitedDatetime: DateTime?,
    val freeWaitingMinutes: Int,
    val departTimerStart: DateTime?,
    val departTimerEnd: DateTime?,
    val courierTravelDuration: Duration?,
    val startPaidWaitingDateTime: DateTime?,
    val estimatedLateArrivalDatetime: DateTime?,
    val arrivalDate: DateTime?,
    val departPenaltyFee: BigDecimal?,
    val estimatedVisitedDatetime: DateTime?,
    val isContractOrder: Boolean,
    val isLateArrival: Boolean
) : Serializable {

    /**
     * The address's coordinates, as a location to measure the courier's distance from.
     */
    val addressLocation: Location
        get() = Location("address").apply {
            // Each access builds a new Location with only the coordinates set, so it carries no
            // time, accuracy or altitude.
            latitude = addressLatitude
            longitude = addressLongitude
        }
}

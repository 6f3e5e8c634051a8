package summary

import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.model.order.local.Point
import java.math.BigDecimal

/**
 * One point of an order as the bottom button reads it.
 */
data class OrderAddress(
    val orderId: String,
    val id: String,
    val addressId: String,
    val sequence: Int,
    val latitude: Double,
    val longitude: Double,
    val address: String?,
    val name: String?,
    val position: Int,
    val isFirst: Boolean,
    val isLast: Boolean,
    val isPickup: Boolean,
    val isCompleted: Boolean,
    val isWaiting: Boolean,
    val isPaidWaiting: Boolean,
    val comment: String?,
    val arriveBefore: DateTime?,
    val estimatedArrivalDateTime: DateTime?,
    val estimatedVisitedDatetime: DateTime?,
    val visitedDatetime: DateTime?,
    val arrivalDate: DateTime?,
    val startPaidWaitingDateTime: DateTime?,
    val estimatedLateArrivalDatetime: DateTime?,
    val departTimerStart: DateTime?,
    val departTimerEnd: DateTime?,
    val departPenaltyFee: BigDecimal?,
    val courierTravelDuration: Duration?,
    val freeWaitingMinutes: Int,
    val availableCheckInMethods: List<Point.CheckInMethod>,
    val isContractOrder: Boolean,
    val lateArrivalFlag: Boolean,
    val ratingChange: Int,
    val courierName: String?
)

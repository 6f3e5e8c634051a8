/*
 * Maps an order into an OrderSummary with one OrderAddress per point and keeps no state between
 * calls. toSummary orders the points by sequence and numbers them, and toAddress derives the
 * timing fields of each point. The injected formatter is used only for the order's arrival
 * deadline.
 */
package mapping

import org.joda.time.Minutes
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.utils.MoneyUtils
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.Point
import summary.OrderAddress
import summary.OrderSummary

/**
 * Reads an order into the summary that the bottom button is built from.
 */
class OrderMapper(private val dateTimeFormatter: DateTimeFormatter) {

    fun toSummary(order: Order, showDetails: Boolean): OrderSummary {
        // A null point list gives no addresses. sortedBy is stable, so points with the same
        // sequence keep their given order.
        val points = order.points.orEmpty().sortedBy { it.sequence }
        // A paid-out order offers neither cash-on-delivery nor cash. Cash also needs the CASH
        // method and a positive taking amount, and a review is needed only while a required
        // payment photo is still missing.
        val isPaidOut = order.isPaidOut
        return OrderSummary(
            type = order.type,
            showDetails = showDetails,
            hasDetailsTimer = order.arriveBefore != null,
            formattedArrivalTime = order.arriveBefore?.let { dateTimeFormatter.formatTime(it) },
            addresses = points.mapIndexed { index, point -> toAddress(order, point, index, points.size) },
            isDeparture = !order.isStartedOrFinished,
            isCodAvailable = !isPaidOut && MoneyUtils.isPositive(order.detailCurrencyCourierCodPayment),
            codAmount = order.detailCurrencyCourierCodPayment,
            codDetails = order.paymentDetails,
            isCashAvailable = !isPaidOut && order.paymentMethod == Order.PaymentMethod.CASH &&
                MoneyUtils.isPositive(order.takingAmount),
            cashAmount = order.takingAmount,
            isReviewRequired = order.isCourierCodPaymentPhotoRequired && !order.isCourierCodPaymentPhotoComplete
        )
    }

    /**
     * Position is 1-based: with three points, indices 0, 1 and 2 give positions 1, 2 and 3, and
     * index 2 is the last. A single point is both first and last.
     */
    private fun toAddress(order: Order, point: Point, index: Int, count: Int): OrderAddress {
        val arrival = point.arrivalDateTime
        val paidWaitingStart = point.startPaidWaitingDateTime
        // A late arrival needs both times and an arrival strictly after the deadline, so arriving
        // exactly at arriveBefore is not late. A missing withdraw rating change counts as 0.
        return OrderAddress(
            orderId = order.id,
            id = point.id,
            addressId = point.id,
            sequence = point.sequence,
            latitude = point.lat,
            longitude = point.lon,
            address = point.address,
            name = point.clientOrderId,
            position = index + 1,
            isFirst = index == 0,
            isLast = index == count - 1,
            isPickup = point.isPickup,
            isCompleted = point.isCompleted,
            isWaiting = point.isWaiting,
            isPaidWaiting = point.isPaidWaiting,
            comment = point.note,
            arriveBefore = point.arriveBefore,
            estimatedArrivalDateTime = point.estimatedArrivalDateTime,
            estimatedVisitedDatetime = point.estimatedVisitedDatetime,
            visitedDatetime = point.visitedDatetime,
            arrivalDate = arrival,
            startPaidWaitingDateTime = paidWaitingStart,
            estimatedLateArrivalDatetime = point.arriveBefore,
            departTimerStart = null,
            departTimerEnd = null,
            departPenaltyFee = null,
            courierTravelDuration = null,
            // Free waiting runs from the arrival to the start of paid waiting.
            freeWaitingMinutes = if (arrival != null && paidWaitingStart != null) {
                // Counts whole minutes and truncates the rest: an arrival at 10:00:00 and paid
                // waiting from 10:07:40 give 7. A paid start before the arrival gives a negative
                // count.
                Minutes.minutesBetween(arrival, paidWaitingStart).minutes
            } else {
                // If either time is missing, no free waiting is counted.
                0
            },
            availableCheckInMethods = point.checkInMethods.orEmpty(),
            isContractOrder = order.isContractOrder,
            lateArrivalFlag = arrival != null && point.arriveBefore != null && arrival.isAfter(point.arriveBefore),
            ratingChange = order.withdrawRatingChange ?: 0,
            courierName = null
        )
    }
}

/*
 * Compares one point with its counterpart in the previous order version, field by field, when the
 * object is constructed. The flags are fixed then and not recomputed. hasChanges is true when any
 * one of them is.
 */
package orderitems

import ru.mibetec.model.order.local.Point

/**
 * What changed at a point since the previous version of the order. A point that the previous
 * version did not have counts as changed throughout.
 */
class AddressCourierInfo(point: Point, previousPoint: Point?) {
    val isAddressChanged: Boolean = previousPoint == null || point.address != previousPoint.address
    /**
     * Contact counts as changed if either the phone or the person differs, compared with equals.
     */
    val isContactChanged: Boolean = previousPoint == null ||
        point.phone != previousPoint.phone || point.person != previousPoint.person
    /**
     * Time counts as changed if either end of the courier window moved: the same start with a
     * later finish still gives true.
     */
    val isTimeChanged: Boolean = previousPoint == null ||
        point.courierStartDateTime != previousPoint.courierStartDateTime ||
        point.courierFinishDateTime != previousPoint.courierFinishDateTime
    val isTakingChanged: Boolean = previousPoint == null || point.takingAmount != previousPoint.takingAmount
    val isBuyoutChanged: Boolean = previousPoint == null || point.buyoutAmount != previousPoint.buyoutAmount
    val isContactlessChanged: Boolean = previousPoint == null ||
        point.isContactlessDelivery != previousPoint.isContactlessDelivery
    val isMeetingChanged: Boolean = previousPoint == null || point.meetingType != previousPoint.meetingType
    val isNoteChanged: Boolean = previousPoint == null || point.note != previousPoint.note

    val hasChanges: Boolean
        get() = isAddressChanged || isContactChanged || isTimeChanged || isTakingChanged ||
            isBuyoutChanged || isContactlessChanged || isMeetingChanged || isNoteChanged
}

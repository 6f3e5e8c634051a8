package com.zenberel.delivery.model.order_popup.local

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Period

/**
 * An order offered to the courier for a limited time: shown for [displayDuration] until
 * [displayEnd].
 */
interface OrderPopup {
    val type: OrderPopupType
    val displayDuration: Duration
    val displayEnd: DateTime?
    val travelTimeToFirstAddress: Duration?
    val rejectionBanRules: RejectionBanRules?
}

/**
 * After [rejectionsUntilBan] more rejections the courier is banned for [duration].
 */
data class RejectionBanRules(
    val rejectionsUntilBan: Int,
    val duration: Period?
) : java.io.Serializable

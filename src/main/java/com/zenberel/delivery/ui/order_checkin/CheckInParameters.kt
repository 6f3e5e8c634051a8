package com.zenberel.delivery.ui.order_checkin

import android.location.Location

/**
 * What a check-in starts from: the order, its point and where the courier is (null when unknown).
 */
data class CheckInParameters(
    val orderId: String?,
    val pointId: String,
    val location: Location?
)

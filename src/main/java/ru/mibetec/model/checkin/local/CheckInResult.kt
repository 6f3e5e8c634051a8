package ru.mibetec.model.checkin.local

import ru.mibetec.model.order.local.Order

/**
 * The outcome of a check-in: the order as the server returned it, and a message for the courier
 * when the server sent one.
 */
data class CheckInResult(
    val order: Order?,
    val message: String?
)

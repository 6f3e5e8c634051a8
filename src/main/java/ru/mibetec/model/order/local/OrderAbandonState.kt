package ru.mibetec.model.order.local

/**
 * The order's abandon state, as the order details list hands it on.
 */
typealias OrderAbandonState = AbandonState

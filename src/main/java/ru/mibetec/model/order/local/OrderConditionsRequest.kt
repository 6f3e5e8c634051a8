package ru.mibetec.model.order.local

/**
 * Asks for the conditions of abandoning an order.
 */
data class OrderConditionsRequest(val orderId: String)

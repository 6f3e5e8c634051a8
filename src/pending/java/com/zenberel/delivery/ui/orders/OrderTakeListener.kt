package com.zenberel.delivery.ui.orders

import ru.mibetec.model.order.local.Order

/** Hears that the courier has taken an order. */
interface OrderTakeListener {

    fun onOrderTaken(order: Order)
}

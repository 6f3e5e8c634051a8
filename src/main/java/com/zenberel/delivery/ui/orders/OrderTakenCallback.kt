package com.zenberel.delivery.ui.orders

import ru.mibetec.model.order.local.Order

/** Called once taking an order has succeeded. */
fun interface OrderTakenCallback {

    fun onOrderTaken(order: Order)
}

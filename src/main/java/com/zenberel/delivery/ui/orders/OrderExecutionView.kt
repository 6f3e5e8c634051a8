package com.zenberel.delivery.ui.orders

/** The screen that executes an order: the order details rows call it back for their actions. */
interface OrderExecutionView {

    fun onEdit()

    fun onDismiss()

    fun onRetry()
}

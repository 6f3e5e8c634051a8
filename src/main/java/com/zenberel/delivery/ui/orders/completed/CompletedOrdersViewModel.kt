package com.zenberel.delivery.ui.orders.completed

import com.github.terrakok.cicerone.Screen
import yp.ContractId

/**
 * The screens that the completed orders list opens: a contract or an order.
 */
interface CompletedOrdersViewModel : CompletedOrdersScreenFactory {

    fun contractScreen(id: ContractId): Screen

    fun orderScreen(orderId: String): Screen
}

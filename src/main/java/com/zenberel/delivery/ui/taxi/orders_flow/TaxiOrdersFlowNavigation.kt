package com.zenberel.delivery.ui.taxi.orders_flow

import com.zenberel.delivery.ui.taking.home.OrderPage
import com.zenberel.delivery.ui.taxi.orders.TaxiOrdersScreen

/**
 * The screens of the taxi orders flow: the orders of the given page.
 */
interface TaxiOrdersFlowNavigation {

    fun taxiOrdersScreen(orderPage: OrderPage): TaxiOrdersScreen
}

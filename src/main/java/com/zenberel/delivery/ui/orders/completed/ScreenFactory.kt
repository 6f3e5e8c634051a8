package com.zenberel.delivery.ui.orders.completed

/**
 * The screens that the completed orders list opens.
 */
typealias ScreenFactory = CompletedOrdersPresenterFactory

package com.zenberel.delivery.ui.taking.home

/** The order lists of the taking screen. */
enum class OrderPage {
    AVAILABLE_ORDERS,
    AVAILABLE_BATCHES,
    ACTIVE,
    COMPLETED,
}

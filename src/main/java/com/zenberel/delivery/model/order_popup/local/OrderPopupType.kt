package com.zenberel.delivery.model.order_popup.local

/**
 * Why an order is offered in a popup: an on-demand order, or one with a raised price.
 */
enum class OrderPopupType {
    ON_DEMAND,
    DYNAMIC_PRICING
}

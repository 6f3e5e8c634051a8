package com.zenberel.delivery.ui.orders.detail.items

/** How an address of a changed order differs from the order before the change. */
enum class AddressState { NEW_ADDRESS, MODIFIED_ADDRESS, DELETED_ADDRESS }

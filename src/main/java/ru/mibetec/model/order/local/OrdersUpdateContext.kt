/*
 * Names what started a list update; OrderListProvider sends it lowercased to the server.
 */
package ru.mibetec.model.order.local

enum class OrdersUpdateContext {
    AUTO_BY_INTERVAL,
    AUTO_BY_UI,
    MANUAL_BY_COURIER,
    MANUAL_FROM_MAP
}

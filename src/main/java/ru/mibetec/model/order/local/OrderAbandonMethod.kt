/*
 * Two constants, AUTO and AUTO_FEE_FREE, with no data or behaviour attached.
 */
package ru.mibetec.model.order.local

enum class OrderAbandonMethod {
    AUTO,
    AUTO_FEE_FREE
}

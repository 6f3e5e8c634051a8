/*
 * Three abandon status levels, declared in order: NORMAL, WARNING, CRITICAL.
 */
package ru.mibetec.model.order.local

enum class OrderAbandonStatus {
    NORMAL,
    WARNING,
    CRITICAL
}

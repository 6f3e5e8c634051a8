/*
 * States an order point can be reported in, from NONE through ARRIVED.
 */
package ru.mibetec.model.analytics.events

enum class OrderPointState {
    NONE,
    NOT_STARTED,
    DEPARTURED,
    ARRIVED
}

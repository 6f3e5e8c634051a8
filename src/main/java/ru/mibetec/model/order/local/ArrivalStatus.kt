package ru.mibetec.model.order.local

/**
 * How the courier's arrival at a point compares with the time agreed.
 */
enum class ArrivalStatus {
    ON_TIME,
    LATE,
    EARLY
}

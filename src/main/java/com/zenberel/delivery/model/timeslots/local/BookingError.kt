package com.zenberel.delivery.model.timeslots.local

/**
 * Reasons the server gives for refusing a time slot booking, by their server code (lower case).
 */
enum class BookingError {
    TIME_SLOT_NOT_FOUND,
    TIME_SLOT_OVERBOOKED,
    TIME_SLOT_ALREADY_STARTED,
    TIME_SLOT_START_SOON,
    TIME_SLOT_INTERSECT_WITH_CONTRACTS,
    TIME_SLOT_INTERSECT_WITH_ACTIVE_ORDERS,
    TIME_SLOT_INTERSECT_WITH_ACTIVE_BATCHES,
    TIME_SLOT_ALLOWED_SELF_EMPLOYED_NON_CASH_COURIERS_ONLY,
    TIME_SLOT_ALLOWED_TRAINED_AS_DEDICATED_COURIERS_ONLY,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun fromCode(code: String?): BookingError =
            values().firstOrNull { it.name.equals(code, ignoreCase = true) } ?: UNKNOWN
    }
}

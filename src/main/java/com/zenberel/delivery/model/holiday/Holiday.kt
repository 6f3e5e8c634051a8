package com.zenberel.delivery.model.holiday

import org.joda.time.DateTime
import org.joda.time.MonthDay

/**
 * Holidays during which the app shows its festive look. Each one runs every year from [start]
 * (inclusive) to [end] (exclusive), and may span the turn of the year.
 */
enum class Holiday(private val start: MonthDay, private val end: MonthDay) {
    NEW_YEAR(MonthDay(12, 20), MonthDay(1, 10));

    /**
     * The moment this holiday ends if it is on at [now], else null.
     */
    fun endAfter(now: DateTime): DateTime? {
        val today = MonthDay(now.monthOfYear, now.dayOfMonth)
        val wraps = end.isBefore(start)
        val isOn = if (wraps) !today.isBefore(start) || today.isBefore(end)
        else !today.isBefore(start) && today.isBefore(end)
        if (!isOn) return null
        val endYear = if (wraps && !today.isBefore(start)) now.year + 1 else now.year
        return end.toLocalDate(endYear).toDateTimeAtStartOfDay(now.zone)
    }

    companion object {
        @JvmStatic
        fun at(now: DateTime): Holiday? = values().firstOrNull { it.endAfter(now) != null }
    }
}

package dates

import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * True when both moments fall on the same calendar day of the first one's time zone.
 */
fun isSameDay(first: DateTime, second: DateTime): Boolean =
    first.toLocalDate() == second.withZone(first.zone).toLocalDate()

/**
 * The date as a requisite value is sent: year-month-day.
 */
fun LocalDate.toRawValue(): String = toString("yyyy-MM-dd")

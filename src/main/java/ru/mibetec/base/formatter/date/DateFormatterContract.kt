package ru.mibetec.base.formatter.date

import org.joda.time.Duration

/**
 * What screens need of the date formatter.
 */
interface DateFormatterContract {
    fun formatDuration(format: DateFormatter.DurationFormat, duration: Duration): String
}

package ru.mibetec.base.formatter.date

import org.joda.time.Duration
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.DurationFormat as DateTimeDurationFormat

/**
 * [DateFormatterContract] on top of [DateTimeFormatter].
 */
class DateFormatter(private val dateTimeFormatter: DateTimeFormatter) : DateFormatterContract {

    /** Ways to write a duration: [SHORT] as minutes and seconds (4:05). */
    enum class DurationFormat(internal val format: DateTimeDurationFormat) {
        SHORT(DateTimeDurationFormat.SHORT)
    }

    override fun formatDuration(format: DurationFormat, duration: Duration): String =
            dateTimeFormatter.formatDuration(format.format, duration)
}

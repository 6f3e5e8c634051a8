package ru.mibetec.base.formatter.datetime

import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Writes dates, times, intervals and durations for the user, in the language of the interface
 * (the current default locale, which the app sets) and in each date's own time zone.
 */
class DateTimeFormatter {

    init {
        instance = this
    }

    private val locale: Locale
        get() = Locale.getDefault()

    fun format(format: DateTimeFormat, dateTime: DateTime): String {
        val pattern = when (format) {
            DateTimeFormat.DATE_SMART -> smartPattern(dateTime)
            else -> format.pattern
        }
        return SimpleDateFormat(pattern, locale).apply {
            timeZone = dateTime.zone.toTimeZone()
        }.format(dateTime.toDate())
    }

    fun formatDateTime(format: DateTimeFormat, dateTime: DateTime): String = format(format, dateTime)

    fun formatTime(dateTime: DateTime): String = format(DateTimeFormat.TIME, dateTime)

    fun formatTime(time: LocalTime): String = format(DateTimeFormat.TIME, time.toDateTimeToday())

    fun formatDate(format: DateTimeFormat, date: LocalDate): String =
            format(format, date.toDateTime(LocalTime.MIDNIGHT))

    fun formatDate(format: DateTimeFormat, dateTime: DateTime): String = format(format, dateTime)

    /**
     * [SHORT][IntervalFormat.SHORT] gives the two times; [FULL][IntervalFormat.FULL] adds the date
     * of the start, and that of the end when it is another day. Without a start, only the end is
     * written, as the format writes it.
     */
    fun formatInterval(format: IntervalFormat, start: DateTime?, end: DateTime): String = when {
        start == null -> when (format) {
            IntervalFormat.SHORT -> format(DateTimeFormat.TIME, end)
            IntervalFormat.FULL -> format(DateTimeFormat.DATE_TIME_MEDIUM, end)
        }
        else -> formatStartEnd(format, start, end)
    }

    private fun formatStartEnd(format: IntervalFormat, start: DateTime, end: DateTime): String = when (format) {
        IntervalFormat.SHORT ->
            "${format(DateTimeFormat.TIME, start)} – ${format(DateTimeFormat.TIME, end)}"
        IntervalFormat.FULL ->
            if (start.toLocalDate() == end.withZone(start.zone).toLocalDate()) {
                "${format(DateTimeFormat.DATE_TIME_MEDIUM, start)} – ${format(DateTimeFormat.TIME, end)}"
            } else {
                "${format(DateTimeFormat.DATE_TIME_MEDIUM, start)} – ${format(DateTimeFormat.DATE_TIME_MEDIUM, end)}"
            }
    }

    fun format(format: DurationFormat, duration: Duration): String = formatDuration(format, duration)

    /**
     * A negative duration is written as zero.
     */
    fun formatDuration(format: DurationFormat, duration: Duration): String {
        val seconds = duration.standardSeconds.coerceAtLeast(0)
        return when (format) {
            DurationFormat.SHORT -> String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
            DurationFormat.MEDIUM -> String.format(Locale.US, "%d:%02d", seconds / 3600, seconds / 60 % 60)
        }
    }

    /**
     * Today's dates show only the time, this year's ones the day, month and time; others the year
     * too.
     */
    private fun smartPattern(dateTime: DateTime): String {
        val now = DateTime.now(dateTime.zone)
        return when {
            now.toLocalDate() == dateTime.toLocalDate() -> DateTimeFormat.TIME.pattern
            now.year == dateTime.year -> DateTimeFormat.DATE_TIME_MEDIUM.pattern
            else -> DateTimeFormat.DATE_SMART.pattern
        }
    }

    companion object {

        private var instance: DateTimeFormatter? = null

        /**
         * The formatter created last, or a new one when none was.
         */
        @JvmStatic
        fun getInstance(): DateTimeFormatter = instance ?: DateTimeFormatter()
    }
}

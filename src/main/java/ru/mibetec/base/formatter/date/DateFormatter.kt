package ru.mibetec.base.formatter.date

import org.joda.time.Duration
import java.util.Locale

/** Writes durations for the user, e.g. the wait before a code can be sent again. */
class DateFormatter : DateFormatterContract {

    enum class DurationFormat {
        /** Minutes and seconds, as in 4:05. */
        SHORT
    }

    /** A negative duration is written as zero. */
    override fun formatDuration(format: DurationFormat, duration: Duration): String {
        val seconds = duration.standardSeconds.coerceAtLeast(0)
        return when (format) {
            DurationFormat.SHORT -> String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
    }
}

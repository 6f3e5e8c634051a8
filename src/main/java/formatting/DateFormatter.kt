package formatting

import org.joda.time.DateTime
import org.joda.time.LocalDate

/** Writes dates the way the courier API and analytics take them: ISO yyyy-MM-dd. */
object DateFormatter {

    private const val PATTERN = "yyyy-MM-dd"

    fun format(date: LocalDate): String = date.toString(PATTERN)

    fun format(dateTime: DateTime): String = dateTime.toString(PATTERN)
}

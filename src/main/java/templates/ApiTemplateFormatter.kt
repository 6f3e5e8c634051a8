package templates

import org.joda.time.DateTime
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.formatter.datetime.IntervalFormat
import ru.mibetec.base.model.templates.local.ApiTemplate

/**
 * Fills the {name} placeholders of a text from the API with its values. A value that is a
 * date-time (ISO 8601) is written in the given date format, one that is an interval of two
 * date-times ("start/end") in the given interval format; other values go in as they are. A
 * placeholder without a value stays as it is.
 */
class ApiTemplateFormatter(private val dateTimeFormatter: DateTimeFormatter) {

    fun format(
        template: ApiTemplate,
        dateFormat: DateTimeFormat = DateTimeFormat.DATE_SMART,
        intervalFormat: IntervalFormat = IntervalFormat.SHORT
    ): String = PLACEHOLDER.replace(template.template) { match ->
        template.params[match.groupValues[1]]?.let { formatValue(it, dateFormat, intervalFormat) } ?: match.value
    }

    /** A text that came without values. */
    fun format(text: String): String = format(ApiTemplate(text))

    private fun formatValue(value: String, dateFormat: DateTimeFormat, intervalFormat: IntervalFormat): String {
        val parts = value.split('/')
        if (parts.size == 2) {
            val start = parseDateTime(parts[0])
            val end = parseDateTime(parts[1])
            if (start != null && end != null) return dateTimeFormatter.formatInterval(intervalFormat, start, end)
        }
        return parseDateTime(value)?.let { dateTimeFormatter.format(dateFormat, it) } ?: value
    }

    private fun parseDateTime(value: String): DateTime? =
        if (ISO_DATE_TIME.matches(value)) {
            try {
                DateTime.parse(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        } else {
            null
        }

    private companion object {
        val PLACEHOLDER = Regex("\\{(\\w+)\\}")
        val ISO_DATE_TIME = Regex("\\d{4}-\\d{2}-\\d{2}T[^/\\s]+")
    }
}

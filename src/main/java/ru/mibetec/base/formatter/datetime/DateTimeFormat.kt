package ru.mibetec.base.formatter.datetime

/**
 * Ways to write a date and time, by [pattern] (see java.text.SimpleDateFormat); [DATE_SMART]
 * depends on the date (see [DateTimeFormatter]).
 */
enum class DateTimeFormat(val pattern: String) {
    TIME("HH:mm"),
    DATE_SHORT("dd.MM"),
    DATE_MEDIUM("d MMM yyyy"),
    DATE_LONG("d MMMM yyyy"),
    DATE_LONG_NO_YEAR("d MMMM"),
    DATE_TIME_MEDIUM("d MMM, HH:mm"),
    DATE_SMART("d MMM yyyy, HH:mm"),
    WEEK_DAY("EEEE"),
    MONTH_NOMINATIVE("LLLL")
}

/*
 * Builds the day header row of an orders list from a date and keeps only the formatted text, so
 * two headers are equal exactly when their titles match.
 */
package com.zenberel.delivery.ui.orders.list.date

import org.joda.time.LocalDate
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.ui.adapter.AdapterItem

/** The header of the orders of one day, such as "Monday, 12.05". */
data class DateHeaderItem(private val title: String) : AdapterItem() {

    /**
     * Formats the same date twice, first as the weekday and then as the short date, and joins the
     * two with a comma and a space.
     */
    constructor(date: LocalDate, dateTimeFormatter: DateTimeFormatter) : this(
        "${dateTimeFormatter.formatDate(DateTimeFormat.WEEK_DAY, date)}, " +
            dateTimeFormatter.formatDate(DateTimeFormat.DATE_SHORT, date)
    )

    fun title(): String = title
}

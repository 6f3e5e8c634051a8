/*
 * Defines the timeslots_repeat_booked event: the Joda LocalDate, a free-text mode and the count of
 * similar timeslots, all non-null.
 */
package ru.mibetec.model.analytics.events

import org.joda.time.LocalDate
import ru.mibetec.model.analytics.AnalyticsParam

class TimeslotsRepeatBookedEvent(
    @AnalyticsParam("date")
    val date: LocalDate,
    @AnalyticsParam("mode")
    val mode: String,
    @AnalyticsParam("similar_timeslots_count")
    val similarTimeslotsCount: Int
) : Event("timeslots_repeat_booked")

/*
 * Lays out one month as a vertical list of week rows with seven equal columns, Monday first.
 * Changing displayedMonth rebuilds all cells; blank cells pad the month to whole weeks. Each real
 * day gets a DayView whose state comes from dayStateProvider and whose tap goes to
 * onDayClickedListener. reset() refreshes the states without rebuilding the cells.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.joda.time.YearMonth

/**
 * The days of one month in rows of weeks, Monday first. Each day's look comes from
 * [dayStateProvider]; [reset] asks it again for every day shown.
 */
class MonthView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds only the real days of the shown month; padding cells are left out, so reset() and the
     * listener update skip them.
     */
    private val dayViews = mutableListOf<DayView>()

    var dayStateProvider: DayStateProvider = { DayState.UNAVAILABLE }
        set(value) {
            field = value
            reset()
        }

    /**
     * Day views copy the listener when they are built, so a listener set later has to be pushed to
     * each existing view here.
     */
    var onDayClickedListener: DayClickListener = {}
        set(value) {
            field = value
            dayViews.forEach { it.onDayClickedListener = value }
        }

    /**
     * The initializer writes the backing field without running this setter; the single build at
     * construction time comes from init.
     */
    var displayedMonth: YearMonth = YearMonth.now()
        set(value) {
            field = value
            buildDays()
        }

    /**
     * init must stay below the property declarations: Kotlin runs initializers in order, and
     * buildDays() reads dayStateProvider and displayedMonth.
     */
    init {
        orientation = VERTICAL
        buildDays()
    }

    fun reset() {
        dayViews.forEach { it.state = dayStateProvider(it.day) }
    }

    private fun buildDays() {
        removeAllViews()
        dayViews.clear()
        val first: LocalDate = displayedMonth.toLocalDate(1)
        val daysInMonth = first.dayOfMonth().maximumValue
        // Empty cells before the first day put it under its weekday.
        val leading = first.dayOfWeek - DateTimeConstants.MONDAY
        var week: LinearLayout? = null
        // The cell count rounds leading plus days up to whole weeks. Example: a 31-day month
        // starting on Wednesday gives leading 2 and (2 + 31 + 6) / 7 * 7 = 35 cells, which is five
        // rows.
        for (cell in 0 until (leading + daysInMonth + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK * DAYS_IN_WEEK) {
            if (cell % DAYS_IN_WEEK == 0) {
                week = LinearLayout(context).also { addView(it) }
            }
            val view = if (cell < leading || cell >= leading + daysInMonth) {
                View(context)
            } else {
                DayView(context).apply {
                    day = first.plusDays(cell - leading)
                    onDayClickedListener = this@MonthView.onDayClickedListener
                    state = dayStateProvider(day)
                    dayViews += this
                }
            }
            // week is never null here, because cell 0 always starts a row. Width 0 with weight 1
            // splits each row into seven equal columns.
            week!!.addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private companion object {
        const val DAYS_IN_WEEK = 7
    }
}

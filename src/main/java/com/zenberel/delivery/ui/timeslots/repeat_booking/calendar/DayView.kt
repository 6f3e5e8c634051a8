/*
 * A single calendar cell that shows its day of the month, with looks and clickability that follow
 * its DayState; clicks report the cell's day to onDayClickedListener.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import app.resources.DrawableRes
import org.joda.time.LocalDate
import time.TimeProvider

class DayView : AppCompatTextView {
    private val unavailableTextColor = ContextCompat.getColor(context, ColorRes.unavailableText)
    private val activeTextColor = ContextCompat.getColor(context, ColorRes.activeText)

    /**
     * Defaults to a no-op, so clicks before a listener is assigned do nothing.
     */
    var onDayClickedListener: DayClickListener = {}

    /**
     * Setting the day only updates the text; state has to be set separately.
     */
    var day: LocalDate = TimeProvider.now().toLocalDate()
        set(date) {
            field = date
            text = date.dayOfMonth.toString()
        }

    /**
     * Only AVAILABLE and SELECTED cells accept clicks, while UNAVAILABLE and BASE_DAY cells are
     * drawn but ignore taps. Each branch sets clickability, text color and background together, so
     * switching states never leaves styling from the previous state.
     */
    var state: DayState = DayState.UNAVAILABLE
        set(value) {
            field = value
            when (value) {
                DayState.UNAVAILABLE -> {
                    isClickable = false
                    setTextColor(unavailableTextColor)
                    background = null
                }
                DayState.BASE_DAY -> {
                    isClickable = false
                    setTextColor(activeTextColor)
                    background = ContextCompat.getDrawable(context, DrawableRes.baseDayBackground)
                }
                DayState.AVAILABLE -> {
                    isClickable = true
                    setTextColor(activeTextColor)
                    background = ContextCompat.getDrawable(context, DrawableRes.availableDayBackground)
                }
                DayState.SELECTED -> {
                    isClickable = true
                    setTextColor(activeTextColor)
                    background = ContextCompat.getDrawable(context, DrawableRes.selectedDayBackground)
                }
            }
        }

    init {
        // setOnClickListener makes the view clickable, so clickability is reset to false
        // afterwards to match the initial UNAVAILABLE state.
        setOnClickListener { onDayClickedListener(day) }
        isClickable = false
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}

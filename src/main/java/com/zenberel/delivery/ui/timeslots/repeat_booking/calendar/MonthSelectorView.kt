/*
 * Shows a month title between previous and next arrows and lets the user step one month at a time.
 * Every change of currentMonth, whether from a click or from outside, refreshes the title and the
 * arrow states. Clicks also notify onCurrentMonthChangedListener, while outside assignments do
 * not.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import databinding.MonthSelectorBinding
import org.joda.time.LocalTime
import org.joda.time.YearMonth
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter

class MonthSelectorView: FrameLayout {
    /**
     * Initialized to the current month without running the setter, and the bounds below are
     * computed from that value.
     */
    var currentMonth: YearMonth = YearMonth.now()
        set(month) {
            field = month
            updateMonthTitle()
            updateArrowStates()
        }

    // Navigation is limited to one month before and one month after the initial month
    private val previousMonth: YearMonth = currentMonth.minusMonths(1)

    /**
     * Both bounds are fixed once at construction and never move, even when currentMonth is later
     * assigned from outside.
     */
    private val nextMonth: YearMonth = currentMonth.plusMonths(1)

    var onCurrentMonthChangedListener: MonthChangeListener = {}

    private val binding: MonthSelectorBinding = MonthSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs after binding is inflated, and the setter's updates rely on binding, so currentMonth
     * must not go through its setter before this point.
     */
    init {
        updateMonthTitle()
        updateArrowStates()

        binding.previousMonthButton.setOnClickListener {
            currentMonth = currentMonth.minusMonths(1)
            onCurrentMonthChangedListener(currentMonth)
        }

        binding.nextMonthButton.setOnClickListener {
            currentMonth = currentMonth.plusMonths(1)
            onCurrentMonthChangedListener(currentMonth)
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Enabled state and tint change together, so a disabled arrow both ignores clicks and takes
     * the arrowDisabled tint.
     */
    private fun setArrowEnabled(button: ImageButton, enabled: Boolean) {
        if (enabled) {
            button.isEnabled = true
            val enabledColor = ContextCompat.getColor(context, ColorRes.arrowEnabled)
            button.imageTintList = ColorStateList.valueOf(enabledColor)
        } else {
            button.isEnabled = false
            val disabledColor = ContextCompat.getColor(context, ColorRes.arrowDisabled)
            button.imageTintList = ColorStateList.valueOf(disabledColor)
        }
    }

    private fun updateArrowStates() {
        // An arrow is disabled once the month reaches its bound. Example: built in May, the
        // previous arrow disables at April and the next arrow at June, so navigation spans April
        // to June.
        setArrowEnabled(binding.previousMonthButton, currentMonth != previousMonth)
        setArrowEnabled(binding.nextMonthButton, currentMonth != nextMonth)
    }

    private fun updateMonthTitle() {
        // Day 15 exists in every month, so the formatted name is always that of currentMonth, and
        // it is then capitalized for the title.
        binding.monthTitle.text = DateTimeFormatter.getInstance()
            .format(DateTimeFormat.MONTH_NOMINATIVE, currentMonth.toLocalDate(15).toDateTime(LocalTime.MIDNIGHT))
            .capitalize()
    }
}

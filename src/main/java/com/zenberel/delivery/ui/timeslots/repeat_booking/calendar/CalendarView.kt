/*
 * Combines a month selector and a month grid into one calendar and keeps them on the same month.
 * Setting baseDay moves both, and arrow navigation in the selector moves the grid. Day states and
 * click handling pass straight through to the grid.
 */
package com.zenberel.delivery.ui.timeslots.repeat_booking.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.CalendarBinding
import org.joda.time.LocalDate
import org.joda.time.YearMonth
import time.TimeProvider

class CalendarView : FrameLayout {
    private val binding = CalendarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The default of today is assigned without running the setter, so the selector and grid keep
     * their own initial months until baseDay is set.
     */
    var baseDay: LocalDate = TimeProvider.now().toLocalDate()
        set(date) {
            field = date
            val month = YearMonth(date)
            binding.monthSelector.currentMonth = month
            binding.monthView.displayedMonth = month
        }

    var dayStateProvider: DayStateProvider
        get() = binding.monthView.dayStateProvider
        set(listener) {
            binding.monthView.dayStateProvider = listener
        }

    var onDayClickedListener: DayClickListener
        get() = binding.monthView.onDayClickedListener
        set(listener) {
            binding.monthView.onDayClickedListener = listener
        }

    init {
        // Only the grid follows the selector here; arrow navigation does not change baseDay.
        binding.monthSelector.onCurrentMonthChangedListener = {
            binding.monthView.displayedMonth = it
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun reset() {
        binding.monthView.reset()
    }
}

/*
 * The times list and both pickers share one index space of 24 hours, so a picker's value is used
 * directly as an index into times, and selectTimeRange maps back by hour.
 */
package com.zenberel.delivery.ui.timeslots.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import org.joda.time.LocalTime
import ru.mibetec.base.ui.bottom_panel.BottomPanel

/**
 * A bottom panel with two pickers, the start and the end of a time range, one value per hour.
 * The formatter gives the text of each hour; every change reports the range picked.
 */
class TimeRangeBottomPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : BottomPanel(context, attrs) {

    /**
     * The index equals the hour: times[9] is 09:00, matching picker values 0 to 23.
     */
    private val times = (0 until HOURS).map { LocalTime(it, 0) }
    private val sincePicker = createPicker()
    private val untilPicker = createPicker()
    /**
     * Null until setOnDateSelected is called; changes made before that report nothing.
     */
    private var onDateSelected: ((since: LocalTime, until: LocalTime) -> Unit)? = null

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(sincePicker, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(untilPicker, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        // Reads both pickers at the moment of change, so turning either one reports the whole
        // range; the two values are passed on as picked, with no ordering between them.
        val listener = NumberPicker.OnValueChangeListener { _, _, _ ->
            onDateSelected?.invoke(times[sincePicker.value], times[untilPicker.value])
        }
        sincePicker.setOnValueChangedListener(listener)
        untilPicker.setOnValueChangedListener(listener)
    }

    fun setFormatter(formatter: (LocalTime) -> String) {
        // One label per hour, 24 in all, since NumberPicker needs at least maxValue - minValue + 1
        // displayed values.
        val labels = times.map(formatter).toTypedArray()
        sincePicker.displayedValues = labels
        untilPicker.displayedValues = labels
    }

    fun setOnDateSelected(listener: (since: LocalTime, until: LocalTime) -> Unit) {
        onDateSelected = listener
    }

    /**
     * Only the hour is used, so 09:30 selects 09:00. Setting a value from code does not fire the
     * change listener, so onDateSelected is not called.
     */
    fun selectTimeRange(since: LocalTime, until: LocalTime) {
        sincePicker.value = since.hourOfDay
        untilPicker.value = until.hourOfDay
    }

    private fun createPicker() = NumberPicker(context).apply {
        minValue = 0
        maxValue = HOURS - 1
        wrapSelectorWheel = false
    }

    private companion object {
        const val HOURS = 24
    }
}

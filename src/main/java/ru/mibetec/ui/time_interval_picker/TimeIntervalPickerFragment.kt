/*
 * Builds its view in code: two 24-hour time pickers and an OK button, stacked in a vertical column
 * inside a ScrollView. Both pickers start at the time in the initial argument, or at the current
 * time. The OK click turns each picker's hour and minute into a Date on the target day through
 * dateAt, then hands both dates to the callback.
 */
package ru.mibetec.ui.time_interval_picker

import actions.BiAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TimePicker
import java.util.Calendar
import java.util.Date
import ru.mibetec.base.ui.base.BaseFragment

/**
 * Picks the start and the end of a time interval on the target day (today when none is given);
 * both start at the initial time. OK hands the two dates to the callback.
 */
class TimeIntervalPickerFragment : BaseFragment() {

    /**
     * Set by the screen; lost when the system recreates the fragment, and then OK does nothing.
     */
    var callback: BiAction? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val initial = Calendar.getInstance().apply {
            // A missing initial argument leaves the calendar at the current moment.
            if (args.containsKey(ARG_INITIAL)) timeInMillis = args.getLong(ARG_INITIAL)
        }
        val start = timePicker(initial)
        val end = timePicker(initial)
        val ok = Button(context).apply {
            setText(android.R.string.ok)
            // The pickers are read when OK is clicked, so the dates hold the last time chosen on
            // each.
            setOnClickListener { callback?.invoke(dateAt(start), dateAt(end)) }
        }
        return ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(start)
                addView(end)
                addView(ok)
            })
        }
    }

    @Suppress("DEPRECATION")
    private fun timePicker(initial: Calendar) = TimePicker(requireContext()).apply {
        setIs24HourView(true)
        currentHour = initial.get(Calendar.HOUR_OF_DAY)
        currentMinute = initial.get(Calendar.MINUTE)
    }

    @Suppress("DEPRECATION")
    private fun dateAt(picker: TimePicker): Date {
        val args = requireArguments()
        return Calendar.getInstance().apply {
            if (args.containsKey(ARG_TARGET)) timeInMillis = args.getLong(ARG_TARGET)
            set(Calendar.HOUR_OF_DAY, picker.currentHour)
            set(Calendar.MINUTE, picker.currentMinute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }

    companion object {
        private const val ARG_INITIAL = "initial_date"
        private const val ARG_TARGET = "target_date"

        /**
         * A null date puts no key in the bundle, so the fragment falls back to the current time
         * for it.
         */
        fun newInstance(initialDate: Date?, targetDate: Date?): TimeIntervalPickerFragment =
            TimeIntervalPickerFragment().apply {
                arguments = Bundle().apply {
                    initialDate?.let { putLong(ARG_INITIAL, it.time) }
                    targetDate?.let { putLong(ARG_TARGET, it.time) }
                }
            }
    }
}

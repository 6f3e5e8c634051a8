package ru.mibetec.ui.time_interval_picker

import actions.BiAction
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import java.util.Date

/**
 * Picks a time interval on the target day and hands its start and end to the callback.
 */
class TimeIntervalPickerScreen(
    private val initialDate: Date?,
    private val targetDate: Date?,
    private val callback: BiAction
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment =
        TimeIntervalPickerFragment.newInstance(initialDate, targetDate).also { it.callback = callback }
}

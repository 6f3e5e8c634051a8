package com.zenberel.delivery.ui.timeslots.list

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.joda.time.LocalDate

/**
 * The time slots of [date]; each call builds a new screen fragment.
 */
class TimeslotListScreen(private val date: LocalDate) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): TimeslotListFragment = TimeslotListFragment.newInstance(date)
}

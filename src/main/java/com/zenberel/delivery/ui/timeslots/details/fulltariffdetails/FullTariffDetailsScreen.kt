package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The full price breakdown [details]; each call builds a new screen fragment.
 */
class FullTariffDetailsScreen(private val details: FullTariffDetails) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): FullTariffDetailsFragment =
        FullTariffDetailsFragment.newInstance(details)
}

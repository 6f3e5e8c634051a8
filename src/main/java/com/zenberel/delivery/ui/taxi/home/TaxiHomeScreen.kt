package com.zenberel.delivery.ui.taxi.home

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** The home screen of the taxi mode. */
class TaxiHomeScreen : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): TaxiHomeFragment = TaxiHomeFragment.create()
}

package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.ui.onboarding.OnboardingScreen
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsScreenViewModel
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetails
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsScreen
import com.zenberel.delivery.ui.web_view.WebViewActivity

class TimeslotDetailsScreenViewModelImpl : TimeslotDetailsScreenViewModel {

    /** The details of the courier's current contract: those of the time slot it is booked under. */
    override fun contractInfoScreen(): Screen =
        FragmentScreen { TimeslotDetailsFragment.newInstance(TimeslotDetailsArg(null, null, null)) }

    /** The route of the contract is done as the courier's active orders, its points' orders among them. */
    override fun routeScreen(): Screen = FragmentScreen { ActiveOrdersListFragment.newInstance() }

    override fun fullTariffDetailsScreen(details: FullTariffDetails): Screen = FullTariffDetailsScreen(details)

    override fun onboardingScreen(onboarding: Onboarding): Screen = OnboardingScreen(onboarding)

    override fun webScreen(url: String, title: String, errorTitle: String): Screen =
        ActivityScreen { WebViewActivity.getIntent(it, url, title, errorTitle) }
}

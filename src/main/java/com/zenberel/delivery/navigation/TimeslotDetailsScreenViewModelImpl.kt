package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.ui.onboarding.OnboardingScreen
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsScreenViewModel
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetails
import com.zenberel.delivery.ui.web_view.WebViewActivity

class TimeslotDetailsScreenViewModelImpl : TimeslotDetailsScreenViewModel {

    override fun contractInfoScreen(): Screen = missing("contract info")

    override fun routeScreen(): Screen = missing("route")

    override fun fullTariffDetailsScreen(details: FullTariffDetails): Screen = missing("full tariff details")

    override fun onboardingScreen(onboarding: Onboarding): Screen = OnboardingScreen(onboarding)

    override fun webScreen(url: String, title: String, errorTitle: String): Screen =
        ActivityScreen { WebViewActivity.getIntent(it, url, title, errorTitle) }

    private fun missing(name: String): Nothing = throw UnsupportedOperationException("No $name screen")
}

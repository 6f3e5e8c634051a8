/*
 * Builds the navigation screens that the contract details can open. Each method returns a Cicerone
 * Screen that describes one destination, and the data that destination needs is passed in as
 * arguments.
 */
package com.zenberel.delivery.ui.contract.details

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetails

/**
 * The screens that the contract's details open.
 */
interface ScreenFactory {

    fun contractInfoScreen(): Screen

    fun routeScreen(): Screen

    fun fullTariffDetailsScreen(details: FullTariffDetails): Screen

    fun onboardingScreen(onboarding: Onboarding): Screen

    fun webScreen(url: String, title: String, errorTitle: String): Screen
}

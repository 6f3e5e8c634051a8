package com.zenberel.delivery.ui.onboarding

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.onboarding.local.Onboarding

/**
 * The pages of [onboarding]; each call builds a new screen fragment.
 */
class OnboardingScreen(private val onboarding: Onboarding) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): OnboardingFragment = OnboardingFragment.newInstance(onboarding)
}

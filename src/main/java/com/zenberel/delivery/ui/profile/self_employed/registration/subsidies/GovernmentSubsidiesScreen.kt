/*
 * Cicerone navigation target that builds the subsidies fragment. It passes both flags through
 * unchanged and does not use the given FragmentFactory.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class GovernmentSubsidiesScreen(
    private val shouldShowRegistrationSteps: Boolean,
    private val shouldDisplaySubsidiesWarning: Boolean
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): GovernmentSubsidiesFragment {
        return GovernmentSubsidiesFragment.newInstance(shouldShowRegistrationSteps, shouldDisplaySubsidiesWarning)
    }
}

/*
 * Supplies the Cicerone screen for the self-employed registration flow; createFragment ignores the
 * given FragmentFactory and returns SelfEmployedRegistrationFlowFragment.create().
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class SelfEmployedRegistrationFlowFragmentFactory : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): SelfEmployedRegistrationFlowFragment {
        return SelfEmployedRegistrationFlowFragment.create()
    }
}

/*
 * Cicerone screen that builds the completion fragment with its own create method, leaving the
 * passed FragmentFactory unused.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class SelfEmploymentCompleteScreen : FragmentScreen {

    override fun createFragment(factory: FragmentFactory): SelfEmploymentCompleteFragment {
        return SelfEmploymentCompleteFragment.create()
    }
}

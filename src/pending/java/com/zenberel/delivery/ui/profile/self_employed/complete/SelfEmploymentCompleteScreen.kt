package com.zenberel.delivery.ui.profile.self_employed.complete

import androidx.fragment.app.FragmentFactory
import ciceroneandroidx.FragmentScreen

class SelfEmploymentCompleteScreen : FragmentScreen {

    /**
     * Each call returns a new fragment from create().
     */
    override fun createFragment(factory: FragmentFactory): SelfEmploymentCompleteFragment {
        return SelfEmploymentCompleteFragment.create()
    }
}

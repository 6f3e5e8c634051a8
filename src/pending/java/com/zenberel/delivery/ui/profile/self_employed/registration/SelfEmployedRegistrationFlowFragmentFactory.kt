package com.zenberel.delivery.ui.profile.self_employed.registration

import androidx.fragment.app.FragmentFactory
import b5.d_2

class SelfEmployedRegistrationFlowFragmentFactory : d_2 {

    override fun a(factory: FragmentFactory): SelfEmployedRegistrationFlowFragment {
        // The passed factory is not used; every call returns a new fragment.
        return SelfEmployedRegistrationFlowFragment.newInstance()
    }
}

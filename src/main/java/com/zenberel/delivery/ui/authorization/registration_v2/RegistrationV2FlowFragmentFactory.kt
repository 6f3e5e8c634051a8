package com.zenberel.delivery.ui.authorization.registration_v2

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * Opens the second registration form for the phone verified with [spec].
 */
class RegistrationV2FlowFragmentFactory(
    private val spec: VerificationSpec,
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): RegistrationV2FlowFragment =
        RegistrationV2FlowFragment.newInstance(spec)
}

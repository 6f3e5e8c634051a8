package com.zenberel.delivery.ui.authorization.registration

import androidx.fragment.app.FragmentFactory
import b5.d
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationFormScreen(
    private val spec: VerificationSpec,
) : d {
    override fun a(factory: FragmentFactory): RegistrationFormFragment {
        // Builds a new fragment from the spec on every call.
        return RegistrationFormFragment.newInstance(spec)
    }
}

/*
 * Gives navigation a screen that creates a new registration form fragment, built from the
 * verification spec passed in at construction, each time the fragment is requested.
 */
package com.zenberel.delivery.ui.authorization.registration

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationFormScreen(
    private val spec: VerificationSpec,
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): RegistrationFormFragment {
        return RegistrationFormFragment.newInstance(spec)
    }
}

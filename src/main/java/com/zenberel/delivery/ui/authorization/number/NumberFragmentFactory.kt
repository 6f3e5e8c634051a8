/*
 * Cicerone screen that builds a NumberFragment with the given registration form version and root
 * navigation flag, using NumberFragment.newInstance rather than the supplied FragmentFactory.
 */
package com.zenberel.delivery.ui.authorization.number

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm

class NumberFragmentFactory(
    private val formVersion: RegistrationForm.Version,
    private val isRootNavigationAllowed: Boolean
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): NumberFragment {
        return NumberFragment.newInstance(
            formVersion,
            isRootNavigationAllowed
        )
    }
}

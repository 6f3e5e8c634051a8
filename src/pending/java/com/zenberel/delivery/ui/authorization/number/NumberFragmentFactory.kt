package com.zenberel.delivery.ui.authorization.number

import androidx.fragment.app.FragmentFactory
import b5.d_2
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm

class NumberFragmentFactory(
    private val formVersion: RegistrationForm.Version,
    private val isRootNavigationAllowed: Boolean
) : d_2 {
    /**
     * The passed FragmentFactory is not used. The fragment is built from this factory's form
     * version and flag.
     */
    override fun a(factory: FragmentFactory): NumberFragment {
        return NumberFragment.newInstance(
            formVersion,
            isRootNavigationAllowed
        )
    }
}

/*
 * Wraps a phone number, form version, verification spec and callback as a Cicerone screen, so the
 * router can build RetryVerifyPhoneFlowFragment from them when it navigates.
 */
package com.zenberel.delivery.ui.authorization.verify

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.model.shared.registration.VerificationSpec

class RetryVerifyPhoneFlowFragmentFactory(
    private val formVersion: RegistrationForm.Version,
    private val phoneNumber: String,
    private val spec: VerificationSpec,
    private val callback: () -> Unit,
) : FragmentScreen {
    /**
     * The given FragmentFactory is not used; the fragment comes from newInstance with the stored
     * values passed through unchanged.
     */
    override fun createFragment(factory: FragmentFactory): RetryVerifyPhoneFlowFragment =
        RetryVerifyPhoneFlowFragment
            .newInstance(
                formVersion,
                phoneNumber,
                spec,
                callback,
            )
}

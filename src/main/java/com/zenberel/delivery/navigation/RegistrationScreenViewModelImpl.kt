package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.AuthorizationScreen
import com.zenberel.delivery.ui.authorization.registration.RegistrationScreenViewModel
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragmentFactory
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * The screens that the first registration form opens: the authorization flow it starts over from
 * (on its phone entry), and
 * the flow that verifies its phone again.
 */
class RegistrationScreenViewModelImpl : RegistrationScreenViewModel {

    override fun createFlow(): Screen = AuthorizationScreen(false)

    override fun createVerificationFlow(
        formVersion: RegistrationForm.Version,
        phone: String,
        verificationSpec: VerificationSpec,
        callback: Function0<*>
    ): Screen = RetryVerifyPhoneFlowFragmentFactory(formVersion, phone, verificationSpec) { callback.invoke() }
}

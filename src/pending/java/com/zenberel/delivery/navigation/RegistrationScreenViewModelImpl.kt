package com.zenberel.delivery.navigation

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.AuthorizationScreen
import com.zenberel.delivery.ui.authorization.registration.RegistrationScreenViewModel
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragmentFactory
import ru.mibetec.model.shared.registration.VerificationSpec

class RegistrationScreenViewModelImpl : RegistrationScreenViewModel {

    /**
     * Registration starts over from the phone number, with no way back.
     */
    override fun createFlow(): com.github.terrakok.cicerone.Screen = AuthorizationScreen(false)

    override fun createVerificationFlow(
        formVersion: RegistrationForm.Version,
        phone: String,
        verificationSpec: VerificationSpec,
        callback: Function0<*>
    ): com.github.terrakok.cicerone.Screen =
        RetryVerifyPhoneFlowFragmentFactory(formVersion, phone, verificationSpec) { callback.invoke() }
}

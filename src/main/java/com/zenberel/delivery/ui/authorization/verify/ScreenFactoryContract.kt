package com.zenberel.delivery.ui.authorization.verify

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * The screens that a phone verification flow opens.
 */
interface ScreenFactoryContract {

    /**
     * The code entry screen for [phone]; [code] is filled in when known, and a new code is
     * asked for unless [codeAlreadySent].
     */
    fun confirmationScreen(
        formVersion: RegistrationForm.Version,
        phone: String,
        code: String?,
        codeAlreadySent: Boolean,
        spec: VerificationSpec
    ): Screen
}

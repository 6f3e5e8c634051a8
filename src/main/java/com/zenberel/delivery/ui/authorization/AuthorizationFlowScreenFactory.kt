/*
 * Declares the screens the authorization flow can open. Because it extends ScreenFactoryContract,
 * one object also serves the verify screen's confirmation screen, as AuthorizationFlowScreens
 * shows by overriding confirmationScreen.
 */
package com.zenberel.delivery.ui.authorization

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.verify.ScreenFactoryContract
import ru.mibetec.model.shared.registration.VerificationSpec

/**
 * The screens that the authorization flow opens inside itself.
 */
interface AuthorizationFlowScreenFactory : ScreenFactoryContract {

    fun formScreen(formVersion: RegistrationForm.Version, isRootNavigationAllowed: Boolean): Screen

    fun ordersListScreen(): Screen

    fun phoneEntryScreen(): Screen

    fun loginScreen(): Screen

    fun onboardingScreen(): Screen

    fun forgotPasswordScreen(): Screen

    fun verificationScreenV1(spec: VerificationSpec): Screen

    /**
     * The caller chooses between this and the V1 screen; both take the same spec.
     */
    fun verificationScreenV2(spec: VerificationSpec): Screen
}

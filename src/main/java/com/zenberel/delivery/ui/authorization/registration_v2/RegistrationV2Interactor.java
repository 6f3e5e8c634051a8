/*
 * Declares the registration flow's operations; every method, including the step lookups that take
 * an int step, returns a Cicerone Screen. submitRegistration also takes a no-argument Kotlin
 * callback named onNoConnectionRetry.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import com.github.terrakok.cicerone.Screen;
import kotlin.jvm.functions.Function0;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import ru.mibetec.model.shared.registration.VerificationSpec;

/**
 * Registration interactor.
 */
public interface RegistrationV2Interactor {

    Screen loadRegistrationForm();

    Screen submitRegistration(RegistrationForm.Version version, String phoneNumber, VerificationSpec verificationSpec, Function0 onNoConnectionRetry);

    Screen getStepTitle(int step);

    Screen getStepHint(int step);

    Screen getStepError(int step);

    Screen getStepIcon(int step);

    Screen getConfirmation();
}

package com.zenberel.delivery.ui.authorization.registration_v2;

import a5.n_2;
import bk.a_2;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import ru.mibetec.model.shared.registration.VerificationSpec;

/**
 * Registration interactor.
 */
public interface RegistrationV2Interactor {

    n_2 loadRegistrationForm();

    n_2 submitRegistration(RegistrationForm.Version version, String phoneNumber, VerificationSpec verificationSpec, a_2 onNoConnectionRetry);

    /**
     * Title, hint, error and icon are each looked up by the same step number.
     */
    n_2 getStepTitle(int step);

    n_2 getStepHint(int step);

    n_2 getStepError(int step);

    n_2 getStepIcon(int step);

    /**
     * Unlike the step methods, the confirmation takes no step number.
     */
    n_2 getConfirmation();
}

/*
 * Builds Cicerone screens for navigation. One is for the registration flow itself; the other is
 * for verification and also takes the form version, phone, verification spec and a no-argument
 * Kotlin callback.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import ru.mibetec.model.shared.registration.VerificationSpec;

public interface RegistrationFlowFactory {
  com.github.terrakok.cicerone.Screen createFlow();

  com.github.terrakok.cicerone.Screen createVerificationFlow(
      RegistrationForm.Version formVersion,
      String phone,
      VerificationSpec verificationSpec,
      kotlin.jvm.functions.Function0 callback);
}

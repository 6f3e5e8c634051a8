package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import ru.mibetec.model.shared.registration.VerificationSpec;

public interface RegistrationFlowFactory {
  a5.n_2 createFlow();

  /**
   * Unlike createFlow, this flow needs the form version, phone and verification spec.
   */
  a5.n_2 createVerificationFlow(
      RegistrationForm.Version formVersion,
      String phone,
      VerificationSpec verificationSpec,
      bk.a_2 callback);
}

/*
 * Dagger factory that yields a RegistrationForm. It pulls a RegistrationFormProvider2 from its
 * provider and hands it to RegistrationStepModule. It keeps no instance, so every get() asks the
 * module again.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2;
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationFormFactory implements Factory<RegistrationForm> {
  private final RegistrationStepModule module;

  private final javax.inject.Provider formProvider;

  public RegistrationFormFactory(
      RegistrationStepModule module, javax.inject.Provider formProvider) {
    this.module = module;
    this.formProvider = formProvider;
  }

  @Override
  public RegistrationForm get() {
    // The raw Provider is cast here, so a binding of another type fails with ClassCastException at
    // this point, not at construction.
    return provideRegistrationForm(module, (RegistrationFormProvider2) formProvider.get());
  }

  public static RegistrationFormFactory create(
      RegistrationStepModule module, javax.inject.Provider formProvider) {
    return new RegistrationFormFactory(module, formProvider);
  }

  public static RegistrationForm provideRegistrationForm(
      RegistrationStepModule instance, RegistrationFormProvider2 formProvider) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRegistrationForm(formProvider));
  }
}

/*
 * Dagger factory that builds the RegistrationFormStep for a RegistrationStepFragment. It resolves
 * the fragment and the RegistrationForm, then asks RegistrationStepModule for the step. Nothing is
 * cached; each get() asks the module again.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm;
import com.zenberel.delivery.model.registration.form.structure.RegistrationFormStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationStepFactory implements Factory<RegistrationFormStep> {
  private final RegistrationStepModule module;

  private final javax.inject.Provider fragmentProvider;

  private final javax.inject.Provider formProvider;

  public RegistrationStepFactory(
      RegistrationStepModule module,
      javax.inject.Provider fragmentProvider,
      javax.inject.Provider formProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.formProvider = formProvider;
  }

  @Override
  public RegistrationFormStep get() {
    // The fragment is resolved before the form. Both casts throw ClassCastException if a provider
    // is bound to another type.
    return provideRegistrationStep(
        module, (RegistrationStepFragment) fragmentProvider.get(), (RegistrationForm) formProvider.get());
  }

  public static RegistrationStepFactory create(
      RegistrationStepModule module,
      javax.inject.Provider fragmentProvider,
      javax.inject.Provider formProvider) {
    return new RegistrationStepFactory(module, fragmentProvider, formProvider);
  }

  public static RegistrationFormStep provideRegistrationStep(
      RegistrationStepModule instance,
      RegistrationStepFragment fragment,
      RegistrationForm form) {
    // A null step from the module is rejected here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRegistrationStep(fragment, form));
  }
}

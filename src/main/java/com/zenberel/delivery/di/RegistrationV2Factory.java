/*
 * Builds a RegistrationV2Interactor by reading a RegistrationFormProvider2 from formsProvider on
 * each get() and passing it to createRegistrationV2Screen on the held ScreenFactoryModule. The
 * result is null-checked, then cast to RegistrationV2Interactor.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.model.registration.form.RegistrationFormProvider2;
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2Interactor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistrationV2Factory implements Factory<RegistrationV2Interactor> {
  private final ScreenFactoryModule module;

  /**
   * Read only inside get(), so the forms object is not needed when the factory is constructed.
   */
  private final Provider<RegistrationFormProvider2> formsProvider;

  public RegistrationV2Factory(ScreenFactoryModule module, Provider<RegistrationFormProvider2> formsProvider) {
    this.module = module;
    this.formsProvider = formsProvider;
  }

  @Override
  public RegistrationV2Interactor get() {
    return proxyProvideRegistrationV2(module, formsProvider.get());
  }

  public static RegistrationV2Factory create(ScreenFactoryModule module, Provider<RegistrationFormProvider2> formsProvider) {
    return new RegistrationV2Factory(module, formsProvider);
  }

  public static RegistrationV2Interactor proxyProvideRegistrationV2(ScreenFactoryModule instance,
      RegistrationFormProvider2 forms) {
    // A null from the module throws NullPointerException before the cast runs.
    return (RegistrationV2Interactor) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createRegistrationV2Screen(forms));
  }
}

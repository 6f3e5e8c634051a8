package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2Interactor;
import dagger.internal.Factory;

/**
 * Each get() returns what createRegistrationV2Screen on the stored module gives, and no interactor
 * is kept between calls.
 */
public final class RegistrationV2Factory implements Factory<RegistrationV2Interactor> {
  private final ScreenFactoryModule module;

  public RegistrationV2Factory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public RegistrationV2Interactor get() {
    return proxyProvideRegistrationV2(module);
  }

  public static RegistrationV2Factory create(ScreenFactoryModule module) {
    return new RegistrationV2Factory(module);
  }

  public static RegistrationV2Interactor proxyProvideRegistrationV2(ScreenFactoryModule instance) {
    return (RegistrationV2Interactor) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createRegistrationV2Screen());
  }
}

/*
 * Supplies a RegistrationFlowFactory by calling createRegistrationScreen on the held
 * ScreenFactoryModule and casting the null-checked result.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.registration.RegistrationFlowFactory;
import dagger.internal.Factory;

public final class RegistrationFactory implements Factory<RegistrationFlowFactory> {
  private final ScreenFactoryModule module;

  public RegistrationFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public RegistrationFlowFactory get() {
    // The module is invoked afresh on every call; this factory stores nothing but the module
    // reference.
    return proxyProvideRegistration(module);
  }

  public static RegistrationFactory create(ScreenFactoryModule module) {
    return new RegistrationFactory(module);
  }

  public static RegistrationFlowFactory proxyProvideRegistration(ScreenFactoryModule instance) {
    return (RegistrationFlowFactory) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createRegistrationScreen());
  }
}

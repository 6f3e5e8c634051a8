package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.AuthorizationFlowViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AuthorizationFlowViewModel from ScreenFactoryModule.createAuthorizationFlow. No dependencies are
 * resolved, so get() only forwards to the module.
 */
public final class AuthorizationFlowFactory implements Factory<AuthorizationFlowViewModel> {
  private final ScreenFactoryModule component;

  public AuthorizationFlowFactory(ScreenFactoryModule component) {
    this.component = component;
  }

  @Override
  public AuthorizationFlowViewModel get() {
    return provideAuthorizationFlow(component);
  }

  public static AuthorizationFlowFactory create(ScreenFactoryModule component) {
    return new AuthorizationFlowFactory(component);
  }

  public static AuthorizationFlowViewModel provideAuthorizationFlow(ScreenFactoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createAuthorizationFlow());
  }
}

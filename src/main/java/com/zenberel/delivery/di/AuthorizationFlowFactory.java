/*
 * Supplies AuthorizationFlow by calling ScreenFactoryModule.createAuthorizationFlow on each get().
 * No provider is involved, only the stored module.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.authorization.AuthorizationFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationFlowFactory implements Factory<AuthorizationFlow> {
  private final ScreenFactoryModule component;

  public AuthorizationFlowFactory(ScreenFactoryModule component) {
    this.component = component;
  }

  @Override
  public AuthorizationFlow get() {
    return provideAuthorizationFlow(component);
  }

  public static AuthorizationFlowFactory create(ScreenFactoryModule component) {
    return new AuthorizationFlowFactory(component);
  }

  public static AuthorizationFlow provideAuthorizationFlow(ScreenFactoryModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createAuthorizationFlow());
  }
}

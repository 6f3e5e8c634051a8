/*
 * Builds an AuthorizationProvider from a Context: each get() reads the Context from
 * contextProvider and passes it to ApplicationModule.INSTANCE.provideAuthorizationProvider.
 */
package com.zenberel.delivery.di;

import android.content.Context;

import com.zenberel.delivery.model.AuthorizationProvider;

import dagger.internal.Factory;

public final class AuthorizationProviderFactory implements Factory<AuthorizationProvider> {
  private final javax.inject.Provider<Context> contextProvider;

  public AuthorizationProviderFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorizationProvider get() {
    // The constructor never calls contextProvider, so the Context is first needed only when get()
    // runs, and it is fetched again on every call.
    return proxyProvideAuthorizationProvider(contextProvider.get());
  }

  public static AuthorizationProviderFactory create(javax.inject.Provider<Context> contextProvider) {
    return new AuthorizationProviderFactory(contextProvider);
  }

  public static AuthorizationProvider proxyProvideAuthorizationProvider(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideAuthorizationProvider(context));
  }
}

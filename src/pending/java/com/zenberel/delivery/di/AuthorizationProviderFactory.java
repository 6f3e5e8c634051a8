package com.zenberel.delivery.di;

import android.content.Context;

import com.zenberel.delivery.model.AuthorizationProvider;

import ru.mibetec.model.checkin.retry.worker.Factory;

/**
 * Creates an AuthorizationProvider through ApplicationModule.INSTANCE, reading a Context from
 * contextProvider on each get().
 */
public final class AuthorizationProviderFactory implements Factory<AuthorizationProvider> {
  private final vj.a_2<Context> contextProvider;

  public AuthorizationProviderFactory(vj.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorizationProvider get() {
    return proxyProvideAuthorizationProvider(contextProvider.get());
  }

  public static AuthorizationProviderFactory create(vj.a_2<Context> contextProvider) {
    return new AuthorizationProviderFactory(contextProvider);
  }

  /**
   * No module field is needed here because the shared singleton module is used.
   */
  public static AuthorizationProvider proxyProvideAuthorizationProvider(Context context) {
    return (AuthorizationProvider) dagger.internal.f_2.e(
        ApplicationModule.INSTANCE.provideAuthorizationProvider(context));
  }
}

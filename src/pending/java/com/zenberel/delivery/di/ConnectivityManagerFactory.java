package com.zenberel.delivery.di;

import android.content.Context;
import android.net.ConnectivityManager;

import ru.mibetec.model.checkin.retry.worker.Factory;

/**
 * Obtains a ConnectivityManager through ApplicationModule.INSTANCE, asking contextProvider for a
 * Context on every get().
 */
public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final vj.a_2<Context> contextProvider;

  public ConnectivityManagerFactory(vj.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return proxyProvideConnectivityManager(contextProvider.get());
  }

  public static ConnectivityManagerFactory create(vj.a_2<Context> contextProvider) {
    return new ConnectivityManagerFactory(contextProvider);
  }

  /**
   * Static form for callers that already hold a Context.
   */
  public static ConnectivityManager proxyProvideConnectivityManager(Context context) {
    return (ConnectivityManager) dagger.internal.f_2.e(
        ApplicationModule.INSTANCE.provideConnectivityManager(context));
  }
}

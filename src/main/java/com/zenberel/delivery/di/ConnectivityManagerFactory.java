/*
 * Supplies an Android ConnectivityManager by giving the Context from contextProvider to
 * ApplicationModule.INSTANCE.provideConnectivityManager each time get() is called.
 */
package com.zenberel.delivery.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public ConnectivityManagerFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    // Nothing is cached here, so repeated calls reach the module again with whatever Context the
    // provider returns at that moment.
    return proxyProvideConnectivityManager(contextProvider.get());
  }

  public static ConnectivityManagerFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ConnectivityManagerFactory(contextProvider);
  }

  public static ConnectivityManager proxyProvideConnectivityManager(Context context) {
    // A null from the module throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideConnectivityManager(context));
  }
}

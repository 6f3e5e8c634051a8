/*
 * Supplies a ConnectionHolder by passing the Context from contextProvider to
 * ApplicationModule.INSTANCE.provideSettingsStore on each get().
 */
package com.zenberel.delivery.di;

import android.content.Context;
import ji.ConnectionHolder;
import dagger.internal.Factory;

public final class ConnectionHolderFactory implements Factory<ConnectionHolder> {
  private final javax.inject.Provider<Context> contextProvider;

  public ConnectionHolderFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionHolder get() {
    return proxyProvideConnectionHolder(contextProvider.get());
  }

  public static ConnectionHolderFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ConnectionHolderFactory(contextProvider);
  }

  public static ConnectionHolder proxyProvideConnectionHolder(Context context) {
    // The module method called is provideSettingsStore; its return value is handed out as the
    // ConnectionHolder, and a null makes this throw NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideSettingsStore(context));
  }
}

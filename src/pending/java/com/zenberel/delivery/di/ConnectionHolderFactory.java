package com.zenberel.delivery.di;

import android.content.Context;
import ji.ConnectionHolder;
import ru.mibetec.model.checkin.retry.worker.Factory;

/**
 * Produces a ConnectionHolder from ApplicationModule.INSTANCE, reading a Context from
 * contextProvider on every get().
 */
public final class ConnectionHolderFactory implements Factory<ConnectionHolder> {
  private final vj.a_2<Context> contextProvider;

  public ConnectionHolderFactory(vj.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionHolder get() {
    return proxyProvideConnectionHolder(contextProvider.get());
  }

  public static ConnectionHolderFactory create(vj.a_2<Context> contextProvider) {
    return new ConnectionHolderFactory(contextProvider);
  }

  /**
   * Uses the shared ApplicationModule singleton rather than a module stored in this factory.
   */
  public static ConnectionHolder proxyProvideConnectionHolder(Context context) {
    return (ConnectionHolder) dagger.internal.f_2.e(
        ApplicationModule.INSTANCE.provideSettingsStore(context));
  }
}

/*
 * Supplies a MainStore by calling createMainStore on the held ScreenFactoryModule and returning it
 * after a null check.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.main.store.MainStore;
import dagger.internal.Factory;

public final class MainStoreFactory implements Factory<MainStore> {
  private final ScreenFactoryModule module;

  public MainStoreFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public MainStore get() {
    // No instance is kept, so each call produces whatever the module returns on that call.
    return proxyProvideMainStore(module);
  }

  public static MainStoreFactory create(ScreenFactoryModule module) {
    return new MainStoreFactory(module);
  }

  public static MainStore proxyProvideMainStore(ScreenFactoryModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createMainStore());
  }
}

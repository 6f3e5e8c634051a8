/*
 * Supplies AppPreferences by reading a DApplication from the held provider on each get() and
 * passing it to ApplicationModule.INSTANCE.provideDApplicationUtils.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.DApplication;

import dagger.internal.Factory;
import ru.mibetec.base.utils.AppPreferences;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final javax.inject.Provider<DApplication> dApplicationProvider;

  public AppPreferencesFactory(javax.inject.Provider<DApplication> dApplicationProvider) {
    this.dApplicationProvider = dApplicationProvider;
  }

  @Override
  public AppPreferences get() {
    // No result is cached, so every call asks the provider again and builds a new value through
    // the module.
    return proxyProvideAppPreferences(dApplicationProvider.get());
  }

  public static AppPreferencesFactory create(javax.inject.Provider<DApplication> dApplicationProvider) {
    return new AppPreferencesFactory(dApplicationProvider);
  }

  public static AppPreferences proxyProvideAppPreferences(DApplication dApplication) {
    // A null from the module throws NullPointerException here, so callers never receive a null
    // AppPreferences.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideDApplicationUtils(dApplication));
  }
}

/*
 * Supplies the Application by pulling a DApplication from the held provider and handing it to
 * ApplicationModule.INSTANCE.provideApplication on each get().
 */
package com.zenberel.delivery.di;

import android.app.Application;

import com.zenberel.delivery.DApplication;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<Application> {
  private final javax.inject.Provider<DApplication> dApplicationProvider;

  public ApplicationFactory(javax.inject.Provider<DApplication> dApplicationProvider) {
    this.dApplicationProvider = dApplicationProvider;
  }

  @Override
  public Application get() {
    return proxyProvideApplication(dApplicationProvider.get());
  }

  public static ApplicationFactory create(javax.inject.Provider<DApplication> dApplicationProvider) {
    return new ApplicationFactory(dApplicationProvider);
  }

  public static Application proxyProvideApplication(DApplication dApplication) {
    // A null from the module raises NullPointerException here instead of letting a null
    // Application reach callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideApplication(dApplication));
  }
}

package com.zenberel.delivery.di;

import android.app.Application;

import com.zenberel.delivery.DApplication;

import ru.mibetec.model.checkin.retry.worker.Factory;

/**
 * Exposes the app as a plain Application by passing the DApplication from dApplicationProvider
 * through ApplicationModule.INSTANCE.
 */
public final class ApplicationFactory implements Factory<Application> {
  private final vj.a_2<DApplication> dApplicationProvider;

  public ApplicationFactory(vj.a_2<DApplication> dApplicationProvider) {
    this.dApplicationProvider = dApplicationProvider;
  }

  @Override
  public Application get() {
    return proxyProvideApplication(dApplicationProvider.get());
  }

  public static ApplicationFactory create(vj.a_2<DApplication> dApplicationProvider) {
    return new ApplicationFactory(dApplicationProvider);
  }

  /**
   * Static form for callers that already hold the DApplication.
   */
  public static Application proxyProvideApplication(DApplication dApplication) {
    return (Application) dagger.internal.f_2.e(
        ApplicationModule.INSTANCE.provideApplication(dApplication));
  }
}

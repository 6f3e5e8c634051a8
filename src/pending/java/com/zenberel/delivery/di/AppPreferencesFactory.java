package com.zenberel.delivery.di;

import com.zenberel.delivery.DApplication;

import ru.mibetec.model.checkin.retry.worker.Factory;
import ru.mibetec.base.utils.AppPreferences;

/**
 * Obtains AppPreferences via the shared ApplicationModule, reading the DApplication from
 * dApplicationProvider on every get().
 */
public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final vj.a_2<DApplication> dApplicationProvider;

  public AppPreferencesFactory(vj.a_2<DApplication> dApplicationProvider) {
    this.dApplicationProvider = dApplicationProvider;
  }

  @Override
  public AppPreferences get() {
    return proxyProvideAppPreferences(dApplicationProvider.get());
  }

  public static AppPreferencesFactory create(vj.a_2<DApplication> dApplicationProvider) {
    return new AppPreferencesFactory(dApplicationProvider);
  }

  /**
   * Static form for callers that already hold the DApplication.
   */
  public static AppPreferences proxyProvideAppPreferences(DApplication dApplication) {
    return (AppPreferences) dagger.internal.f_2.e(
        ApplicationModule.INSTANCE.provideDApplicationUtils(dApplication));
  }
}

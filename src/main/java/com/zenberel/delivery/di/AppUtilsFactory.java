/*
 * Supplies AppUtils from ApplicationModule.INSTANCE.provideAutoClickerDetector with no inputs, so
 * one shared factory instance serves every caller.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import ru.mibetec.base.utils.AppUtils;

public final class AppUtilsFactory implements Factory<AppUtils> {
  @Override
  public AppUtils get() {
    return proxyProvideAppUtils();
  }

  public static AppUtilsFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static AppUtils proxyProvideAppUtils() {
    return (AppUtils) dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideAutoClickerDetector());
  }

  /**
   * Loading this holder class creates the shared instance, which waits until create() first runs
   * and happens only once.
   */
  private static final class SingletonHolder {
    private static final AppUtilsFactory INSTANCE = new AppUtilsFactory();
  }
}

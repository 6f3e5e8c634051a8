/*
 * Supplies a LocationPermissionProvider from
 * ApplicationModule.INSTANCE.provideLocationPermissionProvider, needing no inputs, through one
 * shared factory instance.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import ru.mibetec.base.utils.LocationPermissionProvider;

public final class JobSchedulerFactory implements Factory<LocationPermissionProvider> {
  @Override
  public LocationPermissionProvider get() {
    // Each get() calls the module again; nothing is cached.
    return proxyProvideJobScheduler();
  }

  public static JobSchedulerFactory create() {
    // Every call returns the same holder instance, created when SingletonHolder is first loaded.
    return SingletonHolder.INSTANCE;
  }

  public static LocationPermissionProvider proxyProvideJobScheduler() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideLocationPermissionProvider());
  }

  private static final class SingletonHolder {
    private static final JobSchedulerFactory INSTANCE = new JobSchedulerFactory();
  }
}

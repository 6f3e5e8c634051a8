/*
 * Supplies a CourierAdapters.FullModel by passing the RemoteSource from remoteSourceProvider to
 * ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter on each get().
 */
package com.zenberel.delivery.di;

import remote.RemoteSource;
import dagger.internal.Factory;
import ru.mibetec.model.courier.remote.CourierAdapters;

public final class CourierFullModelFactory implements Factory<CourierAdapters.FullModel> {
  private final javax.inject.Provider<RemoteSource> remoteSourceProvider;

  public CourierFullModelFactory(javax.inject.Provider<RemoteSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public CourierAdapters.FullModel get() {
    return proxyProvideCourierFullModel(remoteSourceProvider.get());
  }

  public static CourierFullModelFactory create(javax.inject.Provider<RemoteSource> remoteSourceProvider) {
    return new CourierFullModelFactory(remoteSourceProvider);
  }

  public static CourierAdapters.FullModel proxyProvideCourierFullModel(RemoteSource remoteSource) {
    // A null from the module becomes NullPointerException; the non-null FullModel is the type
    // CourierRecordFactory reads through fullModelProvider.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideCourierWithRelationsAdapter(remoteSource));
  }
}

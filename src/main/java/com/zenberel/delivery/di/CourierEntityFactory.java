/*
 * Supplies a CourierAdapters.Entity by passing the RemoteSource from remoteSourceProvider to
 * ApplicationModule.INSTANCE.provideCourierEntityAdapter on each get().
 */
package com.zenberel.delivery.di;

import remote.RemoteSource;
import dagger.internal.Factory;
import ru.mibetec.model.courier.remote.CourierAdapters;

public final class CourierEntityFactory implements Factory<CourierAdapters.Entity> {
  private final javax.inject.Provider<RemoteSource> remoteSourceProvider;

  public CourierEntityFactory(javax.inject.Provider<RemoteSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public CourierAdapters.Entity get() {
    // The RemoteSource is read per call and the adapter is built again each time;
    // CourierRecordFactory takes a value of this type through its entityProvider.
    return proxyProvideCourierEntity(remoteSourceProvider.get());
  }

  public static CourierEntityFactory create(javax.inject.Provider<RemoteSource> remoteSourceProvider) {
    return new CourierEntityFactory(remoteSourceProvider);
  }

  public static CourierAdapters.Entity proxyProvideCourierEntity(RemoteSource remoteSource) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideCourierEntityAdapter(remoteSource));
  }
}

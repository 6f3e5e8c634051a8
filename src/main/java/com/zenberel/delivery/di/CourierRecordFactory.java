/*
 * Combines a CourierAdapters.Entity and a CourierAdapters.FullModel into a CourierRecord: get()
 * reads one from each provider, entity first, and passes both to
 * ApplicationModule.INSTANCE.provideGsonTypeAdapters. The returned value is null-checked and then
 * cast to CourierRecord.
 */
package com.zenberel.delivery.di;

import api.CourierRecord;
import dagger.internal.Factory;
import ru.mibetec.model.courier.remote.CourierAdapters;

public final class CourierRecordFactory implements Factory<CourierRecord> {
  private final javax.inject.Provider<CourierAdapters.Entity> entityProvider;

  private final javax.inject.Provider<CourierAdapters.FullModel> fullModelProvider;

  public CourierRecordFactory(javax.inject.Provider<CourierAdapters.Entity> entityProvider,
      javax.inject.Provider<CourierAdapters.FullModel> fullModelProvider) {
    this.entityProvider = entityProvider;
    this.fullModelProvider = fullModelProvider;
  }

  @Override
  public CourierRecord get() {
    // Both providers are read on every call, so each CourierRecord is built from adapters obtained
    // at that moment unless the providers hand back shared ones.
    return proxyProvideCourierRecord(entityProvider.get(), fullModelProvider.get());
  }

  public static CourierRecordFactory create(javax.inject.Provider<CourierAdapters.Entity> entityProvider,
      javax.inject.Provider<CourierAdapters.FullModel> fullModelProvider) {
    return new CourierRecordFactory(entityProvider, fullModelProvider);
  }

  public static CourierRecord proxyProvideCourierRecord(CourierAdapters.Entity entity,
      CourierAdapters.FullModel fullModel) {
    // The null check runs before the cast, so a null result throws NullPointerException rather
    // than reaching the cast.
    return (CourierRecord) dagger.internal.Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideGsonTypeAdapters(entity, fullModel));
  }
}

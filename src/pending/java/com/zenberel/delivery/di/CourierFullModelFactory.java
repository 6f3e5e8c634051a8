package com.zenberel.delivery.di;

import remote.RemoteSource;
import ru.mibetec.model.checkin.retry.worker.Factory;
import ru.mibetec.model.courier.remote.CourierAdapters$FullModel;

/**
 * Yields the CourierAdapters$FullModel adapter through ApplicationModule.INSTANCE, built on a
 * RemoteSource requested on every get().
 */
public final class CourierFullModelFactory implements Factory<CourierAdapters$FullModel> {
  private final vj.a_2<RemoteSource> remoteSourceProvider;

  public CourierFullModelFactory(vj.a_2<RemoteSource> remoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public CourierAdapters$FullModel get() {
    return proxyProvideCourierFullModel(remoteSourceProvider.get());
  }

  public static CourierFullModelFactory create(vj.a_2<RemoteSource> remoteSourceProvider) {
    return new CourierFullModelFactory(remoteSourceProvider);
  }

  /**
   * Static form for callers that already hold a RemoteSource.
   */
  public static CourierAdapters$FullModel proxyProvideCourierFullModel(RemoteSource remoteSource) {
    return (CourierAdapters$FullModel) dagger.internal.f_2.e(
        ApplicationModule.INSTANCE.provideCourierFullModelAdapter(remoteSource));
  }
}

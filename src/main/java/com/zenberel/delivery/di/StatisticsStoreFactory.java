/*
 * Combines the ScreenFactoryModule fixed at construction with a LinkScreenFactory into a
 * StatisticsStore through createCourierStatisticsStore. The static proxy holds the whole build
 * step, so get() only gathers arguments, and a caller that already has both values can skip the
 * factory instance.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import repository.LinkScreenFactory;
import ru.mibetec.ui.courier.statistics.store.StatisticsStore;

/**
 * Builds a StatisticsStore through the module, taking a LinkScreenFactory from
 * courierRepositoryProvider on every call.
 */
public final class StatisticsStoreFactory implements Factory<StatisticsStore> {
  private final ScreenFactoryModule module;

  private final javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider;

  public StatisticsStoreFactory(ScreenFactoryModule module,
      javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider) {
    this.module = module;
    this.courierRepositoryProvider = courierRepositoryProvider;
  }

  @Override
  public StatisticsStore get() {
    return proxyProvideStatisticsStore(module, courierRepositoryProvider.get());
  }

  public static StatisticsStoreFactory create(ScreenFactoryModule module,
      javax.inject.Provider<LinkScreenFactory> courierRepositoryProvider) {
    return new StatisticsStoreFactory(module, courierRepositoryProvider);
  }

  public static StatisticsStore proxyProvideStatisticsStore(ScreenFactoryModule instance,
      LinkScreenFactory courierRepository) {
    // The null check comes before the cast, so a null result raises NullPointerException rather
    // than coming back as a null StatisticsStore.
    return (StatisticsStore) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createCourierStatisticsStore(courierRepository));
  }
}

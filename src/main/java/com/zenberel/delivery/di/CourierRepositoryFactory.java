/*
 * Yields the LinkScreenFactory type that other factories here take through a provider named
 * courierRepositoryProvider; the ScreenFactoryModule is fixed at construction while the Context is
 * looked up on each call.
 */
package com.zenberel.delivery.di;

import android.content.Context;

import dagger.internal.Factory;
import repository.LinkScreenFactory;

/**
 * Builds a LinkScreenFactory through the module from a Context read off contextProvider on every
 * get(). No repository is kept between calls.
 */
public final class CourierRepositoryFactory implements Factory<LinkScreenFactory> {
  private final ScreenFactoryModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public CourierRepositoryFactory(ScreenFactoryModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LinkScreenFactory get() {
    return proxyProvideCourierRepository(module, contextProvider.get());
  }

  public static CourierRepositoryFactory create(ScreenFactoryModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new CourierRepositoryFactory(module, contextProvider);
  }

  public static LinkScreenFactory proxyProvideCourierRepository(ScreenFactoryModule instance,
      Context applicationContext) {
    // The Context reaches createLinkScreenFactory as applicationContext; a null result throws
    // NullPointerException rather than reaching callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createLinkScreenFactory(applicationContext));
  }
}

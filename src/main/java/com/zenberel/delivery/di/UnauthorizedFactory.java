/*
 * Supplies an UnauthorizedViewModel by calling createUnauthorizedScreen on the held
 * ScreenFactoryModule and returning it uncast after a null check.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.unauthorized.UnauthorizedViewModel;
import dagger.internal.Factory;

public final class UnauthorizedFactory implements Factory<UnauthorizedViewModel> {
  private final ScreenFactoryModule module;

  public UnauthorizedFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public UnauthorizedViewModel get() {
    // Every get() invokes the module again; the factory keeps only the module reference.
    return proxyProvideUnauthorized(module);
  }

  public static UnauthorizedFactory create(ScreenFactoryModule module) {
    return new UnauthorizedFactory(module);
  }

  public static UnauthorizedViewModel proxyProvideUnauthorized(ScreenFactoryModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createUnauthorizedScreen());
  }
}

/*
 * Supplies a FilterViewModel by calling createTimeslotFilterScreen on the held ScreenFactoryModule
 * and casting the result.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.filter.FilterViewModel;
import dagger.internal.Factory;

public final class FilterFactory implements Factory<FilterViewModel> {
  private final ScreenFactoryModule module;

  public FilterFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public FilterViewModel get() {
    return proxyProvideFilter(module);
  }

  public static FilterFactory create(ScreenFactoryModule module) {
    return new FilterFactory(module);
  }

  public static FilterViewModel proxyProvideFilter(ScreenFactoryModule instance) {
    // The cast to FilterViewModel runs after the null check, so a null result fails with
    // NullPointerException first.
    return (FilterViewModel) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createTimeslotFilterScreen());
  }
}

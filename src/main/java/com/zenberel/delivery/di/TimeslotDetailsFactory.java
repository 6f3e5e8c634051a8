/*
 * Supplies a TimeslotDetailsViewModel by calling createTimeslotDetailsScreen on the held
 * ScreenFactoryModule and casting the null-checked result.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsViewModel;
import dagger.internal.Factory;

public final class TimeslotDetailsFactory implements Factory<TimeslotDetailsViewModel> {
  private final ScreenFactoryModule module;

  public TimeslotDetailsFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public TimeslotDetailsViewModel get() {
    // Nothing is cached, so every call reaches the module and may yield a different view model.
    return proxyProvideTimeslotDetails(module);
  }

  public static TimeslotDetailsFactory create(ScreenFactoryModule module) {
    return new TimeslotDetailsFactory(module);
  }

  public static TimeslotDetailsViewModel proxyProvideTimeslotDetails(ScreenFactoryModule instance) {
    return (TimeslotDetailsViewModel) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createTimeslotDetailsScreen());
  }
}

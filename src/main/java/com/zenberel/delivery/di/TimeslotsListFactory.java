/*
 * Supplies a TimeslotsList by calling createTimeslotListScreen on the held ScreenFactoryModule and
 * casting the null-checked result.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.list.TimeslotsList;
import dagger.internal.Factory;

public final class TimeslotsListFactory implements Factory<TimeslotsList> {
  private final ScreenFactoryModule module;

  public TimeslotsListFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public TimeslotsList get() {
    // Each call goes back to the module; no list is kept between calls, and a null result throws
    // NullPointerException.
    return proxyProvideTimeslotsList(module);
  }

  public static TimeslotsListFactory create(ScreenFactoryModule module) {
    return new TimeslotsListFactory(module);
  }

  public static TimeslotsList proxyProvideTimeslotsList(ScreenFactoryModule instance) {
    return (TimeslotsList) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createTimeslotListScreen());
  }
}

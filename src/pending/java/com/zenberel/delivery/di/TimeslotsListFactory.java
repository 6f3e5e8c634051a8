package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.list.TimeslotListScreenViewModel;
import dagger.internal.Factory;

/**
 * Each get() delegates to createTimeslotListScreen on the stored module, and no TimeslotListScreenViewModel is
 * kept here.
 */
public final class TimeslotsListFactory implements Factory<TimeslotListScreenViewModel> {
  private final ScreenFactoryModule module;

  public TimeslotsListFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public TimeslotListScreenViewModel get() {
    return proxyProvideTimeslotsList(module);
  }

  public static TimeslotsListFactory create(ScreenFactoryModule module) {
    return new TimeslotsListFactory(module);
  }

  public static TimeslotListScreenViewModel proxyProvideTimeslotsList(ScreenFactoryModule instance) {
    return (TimeslotListScreenViewModel) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createTimeslotListScreen());
  }
}

package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.flow.TimeslotFlowViewModel;
import dagger.internal.Factory;

/**
 * Delegates each get() to createTimeslotFlow on the stored module, and no TimeslotFlowViewModel is kept
 * between calls.
 */
public final class TimeslotsFlowFactory implements Factory<TimeslotFlowViewModel> {
  private final ScreenFactoryModule module;

  public TimeslotsFlowFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public TimeslotFlowViewModel get() {
    return proxyProvideTimeslotsFlow(module);
  }

  public static TimeslotsFlowFactory create(ScreenFactoryModule module) {
    return new TimeslotsFlowFactory(module);
  }

  public static TimeslotFlowViewModel proxyProvideTimeslotsFlow(ScreenFactoryModule instance) {
    return (TimeslotFlowViewModel) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createTimeslotFlow());
  }
}

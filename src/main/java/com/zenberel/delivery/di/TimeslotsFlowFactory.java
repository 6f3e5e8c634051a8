/*
 * Supplies a TimeslotsFlow by calling createTimeslotFlow on the held ScreenFactoryModule and
 * casting the null-checked result.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.flow.TimeslotsFlow;
import dagger.internal.Factory;

public final class TimeslotsFlowFactory implements Factory<TimeslotsFlow> {
  private final ScreenFactoryModule module;

  public TimeslotsFlowFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public TimeslotsFlow get() {
    return proxyProvideTimeslotsFlow(module);
  }

  public static TimeslotsFlowFactory create(ScreenFactoryModule module) {
    return new TimeslotsFlowFactory(module);
  }

  public static TimeslotsFlow proxyProvideTimeslotsFlow(ScreenFactoryModule instance) {
    // A null from createTimeslotFlow throws NullPointerException before the cast; a non-null value
    // of another type would fail the cast with ClassCastException.
    return (TimeslotsFlow) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createTimeslotFlow());
  }
}

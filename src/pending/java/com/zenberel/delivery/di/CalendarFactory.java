package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.calendar.TimeslotCalendarFlowViewModel;
import dagger.internal.Factory;

/**
 * get() delegates to createTimeslotCalendarFlow on the stored module each time, and this factory
 * keeps no result.
 */
public final class CalendarFactory implements Factory<TimeslotCalendarFlowViewModel> {
  private final ScreenFactoryModule module;

  public CalendarFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public TimeslotCalendarFlowViewModel get() {
    return proxyProvideCalendar(module);
  }

  public static CalendarFactory create(ScreenFactoryModule module) {
    return new CalendarFactory(module);
  }

  public static TimeslotCalendarFlowViewModel proxyProvideCalendar(ScreenFactoryModule instance) {
    return (TimeslotCalendarFlowViewModel) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createTimeslotCalendarFlow());
  }
}

/*
 * Supplies a CalendarViewModel by calling createTimeslotCalendarFlow on the held
 * ScreenFactoryModule and casting the null-checked result to CalendarViewModel.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.calendar.CalendarViewModel;
import dagger.internal.Factory;

public final class CalendarFactory implements Factory<CalendarViewModel> {
  private final ScreenFactoryModule module;

  public CalendarFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public CalendarViewModel get() {
    // Each call invokes the module again, and this factory keeps no created instance between
    // calls.
    return proxyProvideCalendar(module);
  }

  public static CalendarFactory create(ScreenFactoryModule module) {
    return new CalendarFactory(module);
  }

  public static CalendarViewModel proxyProvideCalendar(ScreenFactoryModule instance) {
    return (CalendarViewModel) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createTimeslotCalendarFlow());
  }
}

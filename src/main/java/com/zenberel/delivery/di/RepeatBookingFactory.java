/*
 * Supplies a RepeatBookingViewModel by calling createRepeatBookingFlow on the held
 * ScreenFactoryModule and casting the null-checked result.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.repeat_booking.RepeatBookingViewModel;
import dagger.internal.Factory;

public final class RepeatBookingFactory implements Factory<RepeatBookingViewModel> {
  private final ScreenFactoryModule module;

  public RepeatBookingFactory(ScreenFactoryModule module) {
    this.module = module;
  }

  @Override
  public RepeatBookingViewModel get() {
    // Each get() asks the module again, so nothing here ties successive view models to one
    // instance.
    return proxyProvideRepeatBooking(module);
  }

  public static RepeatBookingFactory create(ScreenFactoryModule module) {
    return new RepeatBookingFactory(module);
  }

  public static RepeatBookingViewModel proxyProvideRepeatBooking(ScreenFactoryModule instance) {
    return (RepeatBookingViewModel) dagger.internal.Preconditions.checkNotNullFromProvides(
        instance.createRepeatBookingFlow());
  }
}

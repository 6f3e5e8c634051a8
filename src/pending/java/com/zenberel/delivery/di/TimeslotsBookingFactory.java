package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingScreenViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TimeslotBookingScreenViewModel through ScreenFactoryModule.createTimeslotBookingScreen with no
 * injected inputs. Each get() asks the module again.
 */
public final class TimeslotsBookingFactory implements Factory<TimeslotBookingScreenViewModel> {
   private final ScreenFactoryModule component;

   public TimeslotsBookingFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public TimeslotBookingScreenViewModel get() {
     return provideTimeslotsBooking(component);
   }

   public static TimeslotsBookingFactory create(ScreenFactoryModule component) {
     return new TimeslotsBookingFactory(component);
   }

   public static TimeslotBookingScreenViewModel provideTimeslotsBooking(ScreenFactoryModule instance) {
     return Preconditions.checkNotNullFromProvides(instance.createTimeslotBookingScreen());
   }
}

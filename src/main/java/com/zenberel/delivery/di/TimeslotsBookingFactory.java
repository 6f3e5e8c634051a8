/*
 * Supplies TimeslotsBooking by calling ScreenFactoryModule.createTimeslotBookingScreen each time
 * get() runs, with only the module stored.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.ui.timeslots.booking.TimeslotsBooking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeslotsBookingFactory implements Factory<TimeslotsBooking> {
   private final ScreenFactoryModule component;

   public TimeslotsBookingFactory(ScreenFactoryModule component) {
     this.component = component;
   }

   @Override
   public TimeslotsBooking get() {
     return provideTimeslotsBooking(component);
   }

   public static TimeslotsBookingFactory create(ScreenFactoryModule component) {
     return new TimeslotsBookingFactory(component);
   }

   public static TimeslotsBooking provideTimeslotsBooking(ScreenFactoryModule instance) {
     // If the module returns null, this throws NullPointerException instead of returning it.
     return Preconditions.checkNotNullFromProvides(instance.createTimeslotBookingScreen());
   }
}

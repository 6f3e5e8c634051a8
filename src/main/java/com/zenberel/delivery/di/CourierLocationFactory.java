/*
 * Builds the LocationTrackingManager binding from six inputs: TimeUtils, a Clock, the Context, a
 * CourierActivityProvider, a LocationPermissionProvider and a BackgroundStatusProvider. The
 * factory keeps no module instance. get() resolves all six providers, and the static
 * provideCourierLocation passes them to ApplicationModule.INSTANCE.provideLocationTracker,
 * rejecting a null result. create is the static way to build the factory.
 */
package com.zenberel.delivery.di;

import android.content.Context;

import com.zenberel.delivery.location.LocationTrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import xm.BackgroundStatusProvider;

import javax.inject.Provider;

import ru.mibetec.base.utils.LocationPermissionProvider;
import ru.mibetec.base.utils.TimeUtils;
import ru.mibetec.model.courieractivity.CourierActivityProvider;

import time.Clock;

public final class CourierLocationFactory implements Factory<LocationTrackingManager> {
   private final Provider<TimeUtils> utilsProvider;

   private final Provider<Clock> geoProvider;

   private final Provider<Context> contextProvider;

   private final Provider<CourierActivityProvider> activityProvider;

   private final Provider<LocationPermissionProvider> timeUtilsProvider;

   private final Provider<BackgroundStatusProvider> eventProvider;

   /**
    * Each parameter is stored unchanged in the field of the same name, and the order here matches
    * create and get().
    */
   public CourierLocationFactory(Provider<TimeUtils> utilsProvider, Provider<Clock> geoProvider,
       Provider<Context> contextProvider, Provider<CourierActivityProvider> activityProvider,
       Provider<LocationPermissionProvider> timeUtilsProvider, Provider<BackgroundStatusProvider> eventProvider) {
     this.utilsProvider = utilsProvider;
     this.geoProvider = geoProvider;
     this.contextProvider = contextProvider;
     this.activityProvider = activityProvider;
     this.timeUtilsProvider = timeUtilsProvider;
     this.eventProvider = eventProvider;
   }

   /**
    * Arguments go in the order TimeUtils, Clock, Context, CourierActivityProvider, LocationPermissionProvider,
    * BackgroundStatusProvider. geoProvider holds the Clock and timeUtilsProvider holds the LocationPermissionProvider, so
    * match by type, not name, when editing.
    */
   @Override
   public LocationTrackingManager get() {
     // Every call resolves all six providers anew, left to right, before the module method runs;
     // if one throws, the later ones are not asked.
     return provideCourierLocation(utilsProvider.get(), geoProvider.get(), contextProvider.get(), activityProvider.get(), timeUtilsProvider.get(), eventProvider.get());
   }

   public static CourierLocationFactory create(Provider<TimeUtils> utilsProvider,
       Provider<Clock> geoProvider, Provider<Context> contextProvider,
       Provider<CourierActivityProvider> activityProvider, Provider<LocationPermissionProvider> timeUtilsProvider,
       Provider<BackgroundStatusProvider> eventProvider) {
     return new CourierLocationFactory(utilsProvider, geoProvider, contextProvider, activityProvider, timeUtilsProvider, eventProvider);
   }

   public static LocationTrackingManager provideCourierLocation(TimeUtils utils, Clock geo, Context context,
       CourierActivityProvider activityProvider, LocationPermissionProvider timeUtils, BackgroundStatusProvider eventProvider) {
     // Called through the singleton INSTANCE rather than a passed-in module, so create needs no
     // module argument; a null return throws NullPointerException.
     return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideLocationTracker(utils, geo, context, activityProvider, timeUtils, eventProvider));
   }
}

/*
 * Builds a LocationTrackingProvider by constructing a new LocatorHolder from the app config,
 * clock, context, courier activity provider and test utilities, then passing it in with the
 * config, activity and permission providers. Each call makes a new holder.
 */
package ru.mibetec.model.location

import android.content.Context
import time.Clock
import ru.mibetec.base.utils.LocationPermissionProvider
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courieractivity.CourierActivityProvider
import ru.mibetec.model.location.locators.LocatorHolder
import bq.TestUtilsProvider

class LocationTrackingProviderFactory {
    /**
     * The clock, context and test utilities are used only to build the locator holder.
     */
    fun createLocationTrackingProvider(
        appConfigProvider: AppConfigProvider,
        clock : Clock,
        context: Context,
        courierActivityProvider: CourierActivityProvider,
        locationPermissionProvider: LocationPermissionProvider,
        testUtilsProvider: TestUtilsProvider
    ) = LocationTrackingProvider(
        appConfigProvider,
        courierActivityProvider,
        LocatorHolder(appConfigProvider, clock, context, courierActivityProvider, testUtilsProvider),
        locationPermissionProvider
    )
}

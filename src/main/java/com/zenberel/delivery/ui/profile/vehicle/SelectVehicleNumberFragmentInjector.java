/*
 * Static setters that each assign one of the fragment's six injected fields on a given instance.
 * They work because those fields are package-private and this class shares the fragment's package.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.courier.CourierProvider;
import ru.mibetec.model.vehicle.VehicleProvider;

import abtesting.AbTestingProvider;

/**
 * Every setter must run before the fragment's `onCreate`, which reads `appConfig`. No setter
 * checks its argument for null.
 */
public abstract class SelectVehicleNumberFragmentInjector {
    public static void setCameraFeature(final SelectVehicleNumberFragment instance, final AbTestingProvider cameraFeature) {
        instance.cameraFeature = cameraFeature;
    }
    public static void setAppConfig(final SelectVehicleNumberFragment instance, final AppConfigProvider appConfig) {
        instance.appConfig = appConfig;
    }
    public static void setCountry(final SelectVehicleNumberFragment instance, final Country country) {
        instance.country = country;
    }
    public static void setCourierProvider(final SelectVehicleNumberFragment instance, final CourierProvider courierProvider) {
        instance.courierProvider = courierProvider;
    }
    public static void setStrings(final SelectVehicleNumberFragment instance, final StringResources strings) {
        instance.strings = strings;
    }
    public static void setVehicleRepository(final SelectVehicleNumberFragment instance, final VehicleProvider vehicleRepository) {
        instance.vehicleRepository = vehicleRepository;
    }
}

/*
 * Assigns the supplied VehicleProvider to the driver's license fragment's vehicleProviderContract
 * field; nothing else on the fragment is read or changed.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.model.vehicle.VehicleProvider;

public abstract class DriversLicenseRussiaFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsDriversLicenseRussiaFragment#vehicleProviderContract}
   */
  public static void injectVehicleModel(ProfileSettingsDriversLicenseRussiaFragment instance,
      VehicleProvider vehicleModel) {
    instance.vehicleProviderContract = vehicleModel;
  }
}

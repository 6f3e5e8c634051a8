/*
 * Static setters that place a VehicleProvider in the transport type fragment's
 * vehicleProviderContract field and a ProfileSettingsProvider in its profileSettingsProvider
 * field. They are independent plain assignments, so order does not matter and a later call
 * overwrites an earlier one.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import ru.mibetec.model.vehicle.VehicleProvider;

public abstract class TransportTypeFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsTransportTypeFragment#vehicleProviderContract}
   */
  public static void injectVehicleModel(ProfileSettingsTransportTypeFragment instance,
      VehicleProvider vehicleModel) {
    instance.vehicleProviderContract = vehicleModel;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsTransportTypeFragment#profileSettingsProvider}
   */
  public static void injectProvider(ProfileSettingsTransportTypeFragment instance,
      ProfileSettingsProvider provider) {
    instance.profileSettingsProvider = provider;
  }
}

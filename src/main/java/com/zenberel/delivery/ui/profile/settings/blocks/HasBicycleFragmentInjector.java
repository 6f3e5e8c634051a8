/*
 * Two static setters fill a ProfileSettingsHasBicycleFragment's vehicleProvider and
 * profileSettingsProvider fields by direct assignment. Neither reads the other field, so they may
 * run in any order, and each call replaces the value stored earlier.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import ru.mibetec.model.vehicle.VehicleProvider;

public abstract class HasBicycleFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsHasBicycleFragment#vehicleProvider}
   */
  public static void injectVehicleModel(ProfileSettingsHasBicycleFragment instance,
      VehicleProvider vehicleModel) {
    instance.vehicleProvider = vehicleModel;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsHasBicycleFragment#profileSettingsProvider}
   */
  public static void injectProvider(ProfileSettingsHasBicycleFragment instance,
      ProfileSettingsProvider provider) {
    instance.profileSettingsProvider = provider;
  }
}

package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.model.appconfig.AppConfigProvider;
import ru.mibetec.model.vehicle.VehicleProvider;

/**
 * Each static method writes one injected field directly, with no null check. Method names differ
 * from the field names they set.
 */
public abstract class VehiclesFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsVehiclesFragment#vehicleProvider}
   */
  public static void injectVehicleModel(ProfileSettingsVehiclesFragment instance,
      VehicleProvider vehicleModel) {
    instance.vehicleProvider = vehicleModel;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsVehiclesFragment#appConfigProvider}
   */
  public static void injectAppConfig(ProfileSettingsVehiclesFragment instance,
      AppConfigProvider appConfig) {
    instance.appConfigProvider = appConfig;
  }
}

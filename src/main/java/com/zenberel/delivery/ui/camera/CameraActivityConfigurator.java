/*
 * Static helper that assigns the given AppConfigProvider to a CameraActivity's appConfig field.
 */
package com.zenberel.delivery.ui.camera;

import ru.mibetec.model.appconfig.AppConfigProvider;

public abstract class CameraActivityConfigurator {
  public static void applyConfig(
      CameraActivity cameraActivity,
      AppConfigProvider appConfig) {
    cameraActivity.appConfig = appConfig;
  }
}

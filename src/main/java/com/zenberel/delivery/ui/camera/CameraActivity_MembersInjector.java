package com.zenberel.delivery.ui.camera;

import ru.mibetec.model.appconfig.AppConfigProvider;

/**
 * Sets the injected field of an already constructed activity; a second call overwrites the
 * earlier value.
 */
public abstract class CameraActivity_MembersInjector {
  public static void injectAppConfig(CameraActivity instance, AppConfigProvider appConfig) {
    instance.appConfig = appConfig;
  }
}

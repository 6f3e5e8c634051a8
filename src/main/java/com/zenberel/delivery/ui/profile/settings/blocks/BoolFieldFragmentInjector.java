package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.appconfig.AppConfigProvider;

/**
 * Each static method writes one injected field of the fragment directly, with no null check.
 */
public abstract class BoolFieldFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsBoolFieldFragment#strings}
   */
  public static void injectStrings(ProfileSettingsBoolFieldFragment instance, StringResources strings) {
    instance.strings = strings;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsBoolFieldFragment#appConfigProvider}
   */
  public static void injectAppConfig(ProfileSettingsBoolFieldFragment instance,
      AppConfigProvider appConfig) {
    instance.appConfigProvider = appConfig;
  }
}

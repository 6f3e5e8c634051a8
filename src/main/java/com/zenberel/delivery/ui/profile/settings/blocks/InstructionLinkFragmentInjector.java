/*
 * Stores the given AppConfigProvider in ProfileSettingsInstructionLinkFragment's appConfigProvider
 * field by direct assignment, replacing any earlier value.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.model.appconfig.AppConfigProvider;

public abstract class InstructionLinkFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsInstructionLinkFragment#appConfigProvider}
   */
  public static void injectAppConfig(ProfileSettingsInstructionLinkFragment instance,
      AppConfigProvider appConfig) {
    instance.appConfigProvider = appConfig;
  }
}

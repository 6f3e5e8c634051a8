/*
 * Two static setters assign a ProfileSettingsProvider and StringResources directly to a
 * ProfileSettingsBankDetailsRussiaFragment. Each touches only the field it names, so calling them
 * in either order yields the same fragment state, and a null argument simply stores null.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import ru.mibetec.base.resource.strings.StringResources;

public abstract class BankDetailsRussiaFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsBankDetailsRussiaFragment#profileSettingsProvider}
   */
  public static void injectProvider(ProfileSettingsBankDetailsRussiaFragment instance,
      ProfileSettingsProvider provider) {
    instance.profileSettingsProvider = provider;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsBankDetailsRussiaFragment#strings}
   */
  public static void injectStrings(ProfileSettingsBankDetailsRussiaFragment instance,
      StringResources strings) {
    instance.strings = strings;
  }
}

/*
 * Static helper that stores a ProfileSettingsProvider in the address fragment's field, with no
 * check on either argument.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

public abstract class AddressRussiaFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsAddressRussiaFragment#profileSettingsProvider}
   */
  public static void injectProvider(ProfileSettingsAddressRussiaFragment instance,
      ProfileSettingsProvider provider) {
    instance.profileSettingsProvider = provider;
  }
}

/*
 * Assigns a ProfileSettingsProvider to ProfileSettingsFullNameFieldFragment's
 * profileSettingsProvider field, so the fragment holds it once this static helper has run.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

public abstract class FullNameFieldFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsFullNameFieldFragment#profileSettingsProvider}
   */
  public static void injectProvider(ProfileSettingsFullNameFieldFragment instance,
      ProfileSettingsProvider provider) {
    instance.profileSettingsProvider = provider;
  }
}

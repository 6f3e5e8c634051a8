package com.zenberel.delivery.ui.profile.settings.blocks;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider;

import ru.mibetec.base.resource.strings.StringResources;

/**
 * Three static setters, one per injected field, each assigned directly with no null check.
 * injectListener fills the coordinator field, so method and field names differ.
 */
public abstract class ConfirmEmailFieldFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsConfirmEmailFieldFragment#coordinator}
   */
  public static void injectListener(ProfileSettingsConfirmEmailFieldFragment instance,
      EmailConfirmationListener coordinator) {
    instance.coordinator = coordinator;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsConfirmEmailFieldFragment#strings}
   */
  public static void injectStrings(ProfileSettingsConfirmEmailFieldFragment instance,
      StringResources strings) {
    instance.strings = strings;
  }

  /**
   * Sets the injected value of {@link ProfileSettingsConfirmEmailFieldFragment#profileSettingsProvider}
   */
  public static void injectProvider(ProfileSettingsConfirmEmailFieldFragment instance,
      ProfileSettingsProvider provider) {
    instance.profileSettingsProvider = provider;
  }
}

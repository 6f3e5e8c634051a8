/*
 * Sets the fragment's navigatorProviderContract field to the given NavigatorProvider by plain
 * assignment, overwriting whatever it held before.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import navigation.NavigatorProvider;

public abstract class DefaultNavigatorFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsDefaultNavigatorFragment#navigatorProviderContract}
   */
  public static void injectNavigator(ProfileSettingsDefaultNavigatorFragment instance,
      NavigatorProvider navigator) {
    instance.navigatorProviderContract = navigator;
  }
}

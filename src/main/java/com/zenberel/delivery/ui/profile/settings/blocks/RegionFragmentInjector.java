package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.base.model.country.Country;

/**
 * Static setter assigning the fragment's country directly, with no null check.
 */
public abstract class RegionFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsRegionFragment#country}
   */
  public static void injectCountry(ProfileSettingsRegionFragment instance, Country country) {
    instance.country = country;
  }
}

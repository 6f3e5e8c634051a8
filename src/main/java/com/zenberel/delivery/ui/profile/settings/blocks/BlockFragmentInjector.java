/*
 * Writes the given CourierProvider into ProfileSettingsBlockFragment's courierProvider field by
 * direct assignment, replacing any earlier value.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.model.courier.CourierProvider;

public abstract class BlockFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsBlockFragment#courierProvider}
   */
  public static void injectCourierProvider(ProfileSettingsBlockFragment instance,
      CourierProvider courierProvider) {
    instance.courierProvider = courierProvider;
  }
}

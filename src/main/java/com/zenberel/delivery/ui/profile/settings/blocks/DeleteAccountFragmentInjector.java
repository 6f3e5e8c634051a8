/*
 * Puts the given StringResources into ProfileSettingsDeleteAccountFragment's strings field through
 * a single direct field assignment.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import ru.mibetec.base.resource.strings.StringResources;

public abstract class DeleteAccountFragmentInjector {
  /**
   * Sets the injected value of {@link ProfileSettingsDeleteAccountFragment#strings}
   */
  public static void injectStrings(ProfileSettingsDeleteAccountFragment instance, StringResources strings) {
    instance.strings = strings;
  }
}

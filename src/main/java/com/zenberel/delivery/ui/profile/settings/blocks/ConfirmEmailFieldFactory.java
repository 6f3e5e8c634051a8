/*
 * Asks the module for the fragment's EmailConfirmationListener and returns it after Dagger's
 * not-null check, which throws if provideCoordinator returns null.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConfirmEmailFieldFactory implements Factory<EmailConfirmationListener> {
  public static EmailConfirmationListener provide(ProfileSettingsConfirmEmailFieldModule instance,
      ProfileSettingsConfirmEmailFieldFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoordinator(fragment));
  }
}

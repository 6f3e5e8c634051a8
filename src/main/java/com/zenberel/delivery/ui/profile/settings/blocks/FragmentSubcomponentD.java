/*
 * Dagger AndroidInjector subtype whose Builder is an AndroidInjector.Factory; no members.
 */
package com.zenberel.delivery.ui.profile.settings.blocks;

import dagger.android.AndroidInjector;

public interface FragmentSubcomponentD extends AndroidInjector {
  interface Builder extends AndroidInjector.Factory {
  }
}

/*
 * Raw-typed AndroidInjector subcomponent whose nested Builder adds nothing to
 * AndroidInjector.Factory.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import dagger.android.AndroidInjector;

public interface SelfEmployedScreenSevenSubcomponent extends AndroidInjector {
    public interface Builder extends AndroidInjector.Factory {}
}

/*
 * Declares a raw Dagger AndroidInjector with an empty nested Factory-derived Builder.
 */
package app.inject;

import dagger.android.AndroidInjector;

public interface FragmentInjectors extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {
    }
}

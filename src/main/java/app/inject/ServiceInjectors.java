/*
 * Declares a raw AndroidInjector type with a nested Builder that adds nothing.
 */
package app.inject;

import dagger.android.AndroidInjector;

public interface ServiceInjectors extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {
    }
}

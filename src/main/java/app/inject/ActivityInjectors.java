/*
 * Declares a raw AndroidInjector type whose nested Builder extends the raw Factory.
 */
package app.inject;

import dagger.android.AndroidInjector;

public interface ActivityInjectors extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {
    }
}

/*
 * Declares a raw Dagger AndroidInjector type with a nested raw injector Factory.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface ActivityBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

/*
 * Declares a raw AndroidInjector type with an empty nested Factory subtype.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface DelegateBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

/*
 * Declares a raw Dagger AndroidInjector plus a nested empty Factory-derived Builder.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface CallbackBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

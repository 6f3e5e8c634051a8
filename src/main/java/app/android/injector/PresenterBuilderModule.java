/*
 * Declares a raw Dagger AndroidInjector type and its empty nested Factory-based Builder.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface PresenterBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

/*
 * Declares a raw AndroidInjector whose nested Builder extends the raw AndroidInjector.Factory.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface AdapterBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

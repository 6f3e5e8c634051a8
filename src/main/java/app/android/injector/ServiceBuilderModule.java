/*
 * Declares a raw AndroidInjector type with an empty nested Builder extending Factory.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface ServiceBuilderModule extends AndroidInjector {

    interface Builder extends AndroidInjector.Factory {

    }
}

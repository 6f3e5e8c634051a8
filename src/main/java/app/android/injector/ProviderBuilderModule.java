/*
 * Declares a raw AndroidInjector type whose nested Builder extends the raw Factory.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface ProviderBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

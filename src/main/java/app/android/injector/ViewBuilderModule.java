/*
 * Declares a raw AndroidInjector whose nested Builder is an empty AndroidInjector.Factory subtype.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface ViewBuilderModule extends AndroidInjector {

    interface Builder extends AndroidInjector.Factory {

    }
}

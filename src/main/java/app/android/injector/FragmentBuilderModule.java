/*
 * Declares a raw AndroidInjector type; its nested Builder only extends AndroidInjector.Factory.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface FragmentBuilderModule extends AndroidInjector {

    interface Builder extends AndroidInjector.Factory {

    }
}

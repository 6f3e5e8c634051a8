/*
 * Declares a raw AndroidInjector type whose nested Builder adds nothing beyond Factory.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface ControllerBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

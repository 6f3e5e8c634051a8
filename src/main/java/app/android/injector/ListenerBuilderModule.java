/*
 * Declares a raw AndroidInjector plus an empty nested Builder extending AndroidInjector.Factory.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface ListenerBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

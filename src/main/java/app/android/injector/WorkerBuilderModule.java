/*
 * Declares a raw Dagger AndroidInjector type with a nested empty Factory Builder.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface WorkerBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

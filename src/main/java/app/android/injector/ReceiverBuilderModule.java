/*
 * Declares a raw Dagger AndroidInjector with a nested Builder that adds no members.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface ReceiverBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

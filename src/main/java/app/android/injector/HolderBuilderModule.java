/*
 * Declares a raw AndroidInjector type with a nested, member-less injector Factory.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface HolderBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

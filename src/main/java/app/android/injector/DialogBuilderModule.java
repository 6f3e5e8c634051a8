/*
 * Declares a raw Dagger AndroidInjector with a nested Builder extending its Factory.
 */
package app.android.injector;

import dagger.android.AndroidInjector;

public interface DialogBuilderModule extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {

    }
}

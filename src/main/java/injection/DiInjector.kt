package injection

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Injects a fragment's members from the application graph.
 */
object DiInjector {

    @JvmStatic
    fun injectFragment(fragment: Fragment) {
        AndroidSupportInjection.inject(fragment)
    }
}

package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gets the owner's view model of the given type, building it with [create] only when the owner
 * has none yet, so it survives configuration changes.
 */
object ViewModelFactory {

    inline fun <reified T : ViewModel> create(owner: ViewModelStoreOwner, crossinline create: () -> T): T {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = create() as VM
        }
        return ViewModelProvider(owner, factory)[T::class.java]
    }
}

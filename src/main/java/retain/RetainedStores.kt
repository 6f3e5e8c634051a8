package retain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Keeps a store per owner and type across configuration changes; [create] runs only when the
 * owner holds none of that type.
 */
object RetainedStores {

    inline fun <reified T : Any> get(owner: ViewModelStoreOwner, create: () -> T): T {
        val holder = ViewModelProvider(owner)[Holder::class.java]
        @Suppress("UNCHECKED_CAST")
        return holder.stores.getOrPut(T::class.java.name) { create() } as T
    }

    class Holder : ViewModel() {
        val stores = HashMap<String, Any>()
    }
}

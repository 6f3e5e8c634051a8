package viewmodels

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.borzodelivery.base.mvvm.ViewModel

/**
 * Gets the owner's view model of the given type, building it with [create] only when the owner
 * has none yet, so it survives configuration changes. An androidx view model goes into the
 * owner's store as it is; a screen's own [ViewModel] goes in inside a [Holder], which ends the
 * view model's work when the store is cleared.
 */
object ViewModelFactory {

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> create(owner: ViewModelStoreOwner, crossinline create: () -> T): T {
        val factory = object : ViewModelProvider.Factory {
            override fun <VM : androidx.lifecycle.ViewModel> create(modelClass: Class<VM>): VM {
                val viewModel = create()
                return (viewModel as? androidx.lifecycle.ViewModel ?: Holder(viewModel as ViewModel<*, *>)) as VM
            }
        }
        val provider = ViewModelProvider(owner, factory)
        return if (androidx.lifecycle.ViewModel::class.java.isAssignableFrom(T::class.java)) {
            provider[T::class.java as Class<androidx.lifecycle.ViewModel>] as T
        } else {
            provider.get(T::class.java.name, Holder::class.java).viewModel as T
        }
    }

    class Holder(val viewModel: ViewModel<*, *>) : androidx.lifecycle.ViewModel() {
        override fun onCleared() {
            viewModel.onCleared()
        }
    }
}

package viewmodels

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.borzodelivery.base.mvvm.ViewModel

/**
 * Gets the owner's view model of the given type, building it with [create] only when the owner
 * has none yet, so it survives configuration changes. The owner's store keeps it in a [Holder],
 * which ends the view model's work when the store is cleared.
 */
object ViewModelFactory {

    inline fun <reified T : ViewModel<*, *>> create(owner: ViewModelStoreOwner, crossinline create: () -> T): T {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : androidx.lifecycle.ViewModel> create(modelClass: Class<VM>): VM = Holder(create()) as VM
        }
        @Suppress("UNCHECKED_CAST")
        return (ViewModelProvider(owner, factory).get(T::class.java.name, Holder::class.java) as Holder<T>).viewModel
    }

    class Holder<T : ViewModel<*, *>>(val viewModel: T) : androidx.lifecycle.ViewModel() {
        override fun onCleared() {
            viewModel.onCleared()
        }
    }
}

package ru.mibetec.base.ui.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Fragment of a screen driven by a view model, which is the [coordinator] of the screen's
 * children.
 */
abstract class BaseMvvmFragment<VM : Any> : Fragment() {

    abstract val viewModel: VM

    open val coordinator: Any?
        get() = viewModel

    /** Keeps the screen's view model across configuration changes. */
    fun viewModelOwner(): ViewModelStoreOwner = this

    override fun onAttach(context: Context) {
        injectMembers(this)
        super.onAttach(context)
    }
}

package ru.mibetec.base.ui.base

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Fragment of a screen driven by a store (state, actions, effects). The store is the
 * [coordinator] of the screen's children.
 */
abstract class BaseTeaFragment<S : Any> : Fragment() {

    abstract val store: S

    open val coordinator: Any?
        get() = store

    /** Keeps the screen's store across configuration changes. */
    fun storeOwner(): ViewModelStoreOwner = this

    override fun onAttach(context: Context) {
        injectMembers(this)
        super.onAttach(context)
    }
}

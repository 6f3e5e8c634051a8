package ru.mibetec.base.ui.base

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Fragment of a screen driven by a store (state, actions, effects). The store is the
 * [coordinator] of the screen's children.
 */
abstract class BaseTeaFragment<S : Any> : Fragment() {

    abstract val store: S

    open val coordinator: Any?
        get() = store

    override fun onAttach(context: Context) {
        injectMembers(this)
        super.onAttach(context)
    }
}

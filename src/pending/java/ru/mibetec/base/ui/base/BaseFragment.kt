package ru.mibetec.base.ui.base

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Plain fragment of the app: its fields are injected when it is attached.
 */
abstract class BaseFragment : Fragment() {

    override fun onAttach(context: Context) {
        injectMembers(this)
        super.onAttach(context)
    }

    /** @return true when the fragment handled Back itself. */
    open fun onBackPressed(): Boolean = false
}

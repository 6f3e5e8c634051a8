package ru.mibetec.base.ui.base

import android.content.Context
import javax.inject.Provider
import moxy.MvpAppCompatDialogFragment
import moxy.MvpPresenter

/**
 * Moxy dialog fragment that hosts a flow; like [BaseMoxyFragment], its presenter comes from
 * [presenterProvider] and is the [coordinator] of its child screens.
 */
abstract class BaseMoxyDialogFlowFragment<P : MvpPresenter<*>> : MvpAppCompatDialogFragment() {

    lateinit var presenterProvider: Provider<P>

    abstract val presenter: P

    open val coordinator: Any?
        get() = presenter

    override fun onAttach(context: Context) {
        injectMembers(this)
        super.onAttach(context)
    }
}

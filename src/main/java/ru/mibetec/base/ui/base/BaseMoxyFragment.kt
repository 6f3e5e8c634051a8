package ru.mibetec.base.ui.base

import android.content.Context
import javax.inject.Provider
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter

/**
 * Moxy fragment whose presenter comes from [presenterProvider], set by injection when the
 * fragment is attached. Child screens find their coordinator in [coordinator]: the presenter.
 */
abstract class BaseMoxyFragment<P : MvpPresenter<*>> : MvpAppCompatFragment() {

    lateinit var presenterProvider: Provider<P>

    abstract val presenter: P

    open val coordinator: Any?
        get() = presenter

    /** The analytics screen this fragment stands for, null for none. */
    open val screen: ru.mibetec.model.analytics.screens.Screen?
        get() = null

    override fun onAttach(context: Context) {
        injectMembers(this)
        super.onAttach(context)
    }

    /** @return true when the fragment handled Back itself. */
    open fun onBackPressed(): Boolean = false
}

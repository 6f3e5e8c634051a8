package ru.mibetec.base.ui.base

import android.content.Context
import android.view.ViewPropertyAnimator
import javax.inject.Provider
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import ru.mibetec.model.analytics.screens.Screen

/**
 * Moxy fragment whose presenter comes from [presenterProvider], set by injection when the
 * fragment is attached. Child screens find their coordinator in [coordinator]: the presenter.
 */
abstract class BaseMoxyFragment<P : MvpPresenter<*>> : MvpAppCompatFragment() {

    lateinit var presenterProvider: Provider<P>

    abstract val presenter: P

    open val coordinator: Any?
        get() = presenter

    /** The analytics screen that this fragment shows, or null when it is not tracked. */
    open val screen: Screen?
        get() = null

    private val animators = mutableListOf<ViewPropertyAnimator>()

    override fun onAttach(context: Context) {
        injectMembers(this)
        super.onAttach(context)
    }

    /** @return true when the fragment handled Back itself. */
    open fun onBackPressed(): Boolean = false

    /** Starts [animator]; it is cancelled when the view is destroyed, so no end action outlives it. */
    fun registerAnimator(animator: ViewPropertyAnimator) {
        animators.add(animator)
        animator.start()
    }

    override fun onDestroyView() {
        animators.forEach { it.cancel() }
        animators.clear()
        super.onDestroyView()
    }
}

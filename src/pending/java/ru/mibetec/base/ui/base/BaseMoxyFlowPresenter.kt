package ru.mibetec.base.ui.base

import com.github.terrakok.cicerone.Router
import moxy.MvpView

/**
 * Presenter of a flow: a screen whose content is a chain of child screens, switched with
 * [router].
 */
abstract class BaseMoxyFlowPresenter<V : MvpView>(
        protected val router: Router
) : BaseMoxyPresenter<V>() {

    /** Back leaves the current child screen, and the flow after its first one. */
    open fun onBackPressed() {
        router.exit()
    }
}

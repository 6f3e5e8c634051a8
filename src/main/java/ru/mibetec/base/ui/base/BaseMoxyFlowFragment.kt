package ru.mibetec.base.ui.base

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.androidx.AppNavigator
import moxy.MvpPresenter
import navigation.Router as AppRouter

/**
 * Fragment of a flow: its child screens are shown in the view [layoutId] by the router of
 * [navigation], which the flow's presenter drives.
 */
abstract class BaseMoxyFlowFragment<P : MvpPresenter<*>> : BaseMoxyFragment<P>() {

    /** Id of the view the child screens go in. */
    abstract val layoutId: Int

    /** Title of the flow, 0 for none. */
    open val titleRes: Int = 0

    val navigation: Cicerone<AppRouter> = Cicerone.create(AppRouter())

    private val navigator by lazy { AppNavigator(requireActivity(), layoutId, childFragmentManager) }

    override fun onResume() {
        super.onResume()
        navigation.getNavigatorHolder().setNavigator(navigator)
    }

    override fun onPause() {
        navigation.getNavigatorHolder().removeNavigator()
        super.onPause()
    }

    /** Back goes to the current child screen first, then to the flow's presenter, which steps back. */
    override fun onBackPressed(): Boolean {
        val child = childFragmentManager.findFragmentById(layoutId)
        if ((child as? BaseMoxyFragment<*>)?.onBackPressed() == true || (child as? BaseFragment)?.onBackPressed() == true) {
            return true
        }
        val flow = presenter as? BaseMoxyFlowPresenter<*> ?: return false
        flow.onBackPressed()
        return true
    }
}

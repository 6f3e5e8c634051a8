package ru.mibetec.base.ui.base

import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * The coordinator of this fragment or of the nearest ancestor that has one of type [T].
 */
inline fun <reified T> Fragment?.findCoordinator(): T? {
    var current: Fragment? = this
    while (current != null) {
        val coordinator = when (current) {
            is BaseMoxyFragment<*> -> current.coordinator
            is BaseMoxyDialogFlowFragment<*> -> current.coordinator
            is BaseTeaFragment<*> -> current.coordinator
            is BaseMvvmFragment<*> -> current.coordinator
            else -> null
        }
        if (coordinator is T) return coordinator
        current = current.parentFragment
    }
    return null
}

/**
 * The router of the flow this fragment is shown in: that of the nearest ancestor flow fragment.
 */
val Fragment.router: Router
    get() {
        var current: Fragment? = parentFragment
        while (current != null) {
            if (current is BaseMoxyFlowFragment<*>) return current.navigation.router
            current = current.parentFragment
        }
        throw IllegalStateException("Fragment ${javaClass.simpleName} is not in a flow")
    }

/**
 * The router of the flow a fragment is shown in, taking the next fragment itself.
 */
class FragmentRouter(private val router: Router) {
    fun navigateTo(fragment: Fragment) = router.navigateTo(FragmentScreen(fragment.javaClass.name) { fragment })
}

/** The [router] of the fragment's flow, in the form of a [FragmentRouter]. */
val Fragment.flowRouter: FragmentRouter
    get() = FragmentRouter(router)

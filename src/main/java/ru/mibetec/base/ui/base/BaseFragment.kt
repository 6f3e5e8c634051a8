package ru.mibetec.base.ui.base

import android.content.Context
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Plain fragment of the app: its fields are injected when it is attached, and it owns the
 * subscriptions it makes: until it is destroyed ([addDisposable], [disposeOnDestroy]), until its
 * view is destroyed ([addScreenDisposable]) or until it stops ([disposeOnStop]).
 */
abstract class BaseFragment : Fragment() {

    private val destroyDisposables = CompositeDisposable()
    private val viewDisposables = CompositeDisposable()
    private val stopDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        injectMembers(this)
        super.onAttach(context)
    }

    /** @return true when the fragment handled Back itself. */
    open fun onBackPressed(): Boolean = false

    /** The analytics screen this fragment stands for, null for none. */
    open fun getScreen(): ru.mibetec.model.analytics.screens.Screen? = null

    /** Opens the next screen of this fragment in its place; Back comes back to it. */
    val navigator: FragmentNavigator
        get() = FragmentNavigator(this)

    class FragmentNavigator(private val fragment: Fragment) {
        /** Shows [next] in the container of this fragment, on the back stack. */
        fun navigateTo(next: Fragment) {
            fragment.parentFragmentManager.beginTransaction()
                .replace(fragment.id, next)
                .addToBackStack(next.javaClass.name)
                .commit()
        }

        fun navigate(next: Fragment) = navigateTo(next)
    }

    fun addDisposable(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    fun disposeOnDestroy(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    fun addScreenDisposable(disposable: Disposable) {
        viewDisposables.add(disposable)
    }

    fun disposeOnStop(disposable: Disposable) {
        stopDisposables.add(disposable)
    }

    @JvmName("disposeOnDestroyOfReceiver")
    protected fun Disposable.disposeOnDestroy() = disposeOnDestroy(this)

    protected fun Disposable.addTo() = addDisposable(this)

    protected fun Disposable.attachDisposable() = disposeOnDestroy(this)

    /** For subscriptions made in onStart: disposed in onStop. */
    protected fun Disposable.autoDispose() = disposeOnStop(this)

    protected fun Disposable.auto() = disposeOnDestroy(this)

    override fun onStop() {
        stopDisposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        destroyDisposables.dispose()
        super.onDestroy()
    }
}

package ru.mibetec.base.ui.base

import android.os.Bundle
import android.view.View
import ru.mibetec.model.analytics.screens.Screen

/**
 * Fragment of a plain MVP screen: [presenter] (set by injection) gets this fragment as its view
 * while the fragment's view exists.
 */
abstract class BaseFragment2<V, P : BasePresenter<V>> : BaseFragment() {

    lateinit var presenter: P

    /** The analytics screen that this fragment shows, or null when it is not tracked. */
    open fun screen(): Screen? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        presenter.attachView(this as V)
    }

    /** Attaches the presenter for a fragment whose onViewCreated does not call this class's. */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        if (presenter.view !== this) presenter.attachView(this as V)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (this::presenter.isInitialized) presenter.destroy()
        super.onDestroy()
    }
}

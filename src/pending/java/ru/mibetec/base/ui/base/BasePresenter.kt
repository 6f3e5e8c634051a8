package ru.mibetec.base.ui.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Presenter of a plain MVP screen: the view is attached with [attachView] and detached with
 * [detachView]. Subscriptions added with [disposeOnDetach] end on detach, those added with
 * [addDisposable] when the presenter is destroyed ([destroy]).
 */
abstract class BasePresenter<V> {

    private val detachDisposables = CompositeDisposable()
    private val destroyDisposables = CompositeDisposable()

    /** The attached view, or null. */
    var view: V? = null
        private set

    open fun attachView(view: V) {
        this.view = view
        onViewAttached(view)
    }

    open fun detachView() {
        detachDisposables.clear()
        onDetach()
        view = null
    }

    open fun destroy() {
        detachView()
        destroyDisposables.dispose()
    }

    protected open fun onViewAttached(view: V) {}

    protected open fun onDetach() {}

    protected fun addDisposable(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    protected fun disposeOnDetach(disposable: Disposable) {
        detachDisposables.add(disposable)
    }

    protected fun disposeOnViewDetached(disposable: Disposable) = disposeOnDetach(disposable)

    protected fun Disposable.addDisposable() = addDisposable(this)

    protected fun Disposable.disposeOnDetach() = disposeOnDetach(this)
}

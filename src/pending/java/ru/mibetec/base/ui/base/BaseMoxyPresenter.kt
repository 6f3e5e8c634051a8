package ru.mibetec.base.ui.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Moxy presenter that owns the subscriptions it makes: those added with [addDisposable] or
 * [disposeOnDestroy] live until the presenter is destroyed, those added with [disposeOnDetach]
 * until the view is detached.
 */
abstract class BaseMoxyPresenter<V : MvpView> : MvpPresenter<V>() {

    private val destroyDisposables = CompositeDisposable()
    private val detachDisposables = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    protected fun disposeOnDestroy(disposable: Disposable) {
        destroyDisposables.add(disposable)
    }

    protected fun disposeOnDetach(disposable: Disposable) {
        detachDisposables.add(disposable)
    }

    protected fun Disposable.addTo() = addDisposable(this)

    protected fun Disposable.addDisposable() = addDisposable(this)

    protected fun Disposable.disposeOnDestroy() = disposeOnDestroy(this)

    protected fun Disposable.disposeOnDetach() = disposeOnDetach(this)

    override fun detachView(view: V) {
        detachDisposables.clear()
        super.detachView(view)
    }

    override fun onDestroy() {
        detachDisposables.dispose()
        destroyDisposables.dispose()
        super.onDestroy()
    }
}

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

    @JvmName("addDisposableOfReceiver")
    protected fun Disposable.addDisposable() = addDisposable(this)

    @JvmName("disposeOnDestroyOfReceiver")
    protected fun Disposable.disposeOnDestroy() = disposeOnDestroy(this)

    @JvmName("disposeOnDetachOfReceiver")
    protected fun Disposable.disposeOnDetach() = disposeOnDetach(this)

    protected fun Disposable.disposeWithPresenter() = disposeOnDestroy(this)

    protected fun Disposable.disposeBeforeDestroy() = disposeOnDestroy(this)

    protected fun Disposable.addToDisposablesList() = disposeOnDestroy(this)

    /** Called after a view is attached. */
    protected open fun onAttachView(view: V) {}

    /** Called before a view is detached. */
    protected open fun onDetachView(view: V) {}

    override fun attachView(view: V) {
        super.attachView(view)
        onAttachView(view)
    }

    override fun detachView(view: V) {
        onDetachView(view)
        detachDisposables.clear()
        super.detachView(view)
    }

    /** Called when the presenter is destroyed, before its subscriptions are disposed. */
    protected open fun onCleared() {}

    override fun onDestroy() {
        onCleared()
        detachDisposables.dispose()
        destroyDisposables.dispose()
        super.onDestroy()
    }
}

package com.borzodelivery.base.mvvm

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCoroutineDispatcher

/**
 * View model of a screen: holds its [state] of type [S] (first built by [createState]) and sends
 * one-off events of type [E] to the view ([sendAction], [emitEvent]). The view observes both; its
 * work runs in [launch] on the main thread until [onCleared].
 */
abstract class ViewModel<S : Any, E : Any> {

    private val scope = CoroutineScope(SupervisorJob() + AndroidSchedulers.mainThread().asCoroutineDispatcher())

    private val stateSubject = BehaviorSubject.create<S>()
    private val eventSubject = PublishSubject.create<E>()

    /** The state the screen starts with. */
    protected open fun createState(): S = createViewState()

    protected open fun createViewState(): S =
            throw IllegalStateException("${javaClass.simpleName} defines no initial state")

    /** The current state. */
    open fun getState(): S = stateSubject.value ?: createState().also { stateSubject.onNext(it) }

    fun setState(state: S) {
        stateSubject.onNext(state)
    }

    fun currentState(): S = getState()

    protected var state: S
        @JvmName("stateValue") get() = getState()
        @JvmName("stateValue") set(value) = setState(value)

    fun observeState(): Observable<S> = Observable.defer { getState(); stateSubject.hide() }

    fun observeEvents(): Observable<E> = eventSubject.hide()

    protected fun sendAction(event: E) {
        eventSubject.onNext(event)
    }

    protected fun emitEvent(event: E) = sendAction(event)

    /** Called when the view starts observing. */
    open fun onAttach() {}

    protected fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** Ends the work of the view model; called when the screen goes away for good. */
    open fun onCleared() {
        scope.cancel()
    }
}

package ru.mibetec.base.utils

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable
import ru.mibetec.base.ui.alerts.DProgressDialog

/*
 * Threading of streams: the work runs on the IO scheduler and its results come on the main
 * thread. The same operation is known under several names.
 */

fun <T> Single<T>.applySchedulers(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applySchedulers(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.applySchedulers(): Flowable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(): Completable =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applySingleSchedulers(): Single<T> = applySchedulers()
fun <T> Single<T>.applySingle(): Single<T> = applySchedulers()
fun <T> Single<T>.scheduleSingle(): Single<T> = applySchedulers()
fun <T> Single<T>.ioSingle(): Single<T> = applySchedulers()
fun <T> Single<T>.ioMain(): Single<T> = applySchedulers()
fun <T> Single<T>.safe(): Single<T> = applySchedulers()
fun <T> Single<T>.wrap(): Single<T> = applySchedulers()

fun <T> Observable<T>.applyObservableSchedulers(): Observable<T> = applySchedulers()
fun <T> Observable<T>.applyObservable(): Observable<T> = applySchedulers()
fun <T> Observable<T>.scheduleObservable(): Observable<T> = applySchedulers()
fun <T> Observable<T>.ioObservable(): Observable<T> = applySchedulers()
fun <T> Observable<T>.ioMain(): Observable<T> = applySchedulers()
fun <T> Observable<T>.safe(): Observable<T> = applySchedulers()

fun <T> Flowable<T>.applyFlowableSchedulers(): Flowable<T> = applySchedulers()

fun Completable.applyCompletableSchedulers(): Completable = applySchedulers()
fun Completable.applyCompletable(): Completable = applySchedulers()
fun Completable.scheduleCompletable(): Completable = applySchedulers()
fun Completable.ioMain(): Completable = applySchedulers()
fun Completable.safe(): Completable = applySchedulers()
fun Completable.wrapCompletable(): Completable = applySchedulers()

fun <T> Single<T>.observeOnMain(): Single<T> = observeOn(AndroidSchedulers.mainThread())
fun <T> Observable<T>.observeOnMain(): Observable<T> = observeOn(AndroidSchedulers.mainThread())
fun Completable.observeOnMain(): Completable = observeOn(AndroidSchedulers.mainThread())
fun <T> Single<T>.observeOnUi(): Single<T> = observeOn(AndroidSchedulers.mainThread())
fun <T> Observable<T>.observeOnUi(): Observable<T> = observeOn(AndroidSchedulers.mainThread())
fun Completable.observeOnUi(): Completable = observeOn(AndroidSchedulers.mainThread())

/** The result is computed once and then served to every subscriber. */
fun <T> Single<T>.cacheSingle(): Single<T> = cache()

/** One subscription is shared, and new subscribers get the latest value first. */
fun <T> Observable<T>.replayLatest(): Observable<T> = replay(1).refCount()

/** The changes after the current value. */
fun <T> Observable<T>.asUpdates(): Observable<T> = skip(1)

fun <T : Any> Observable<T>.toOptional(): Observable<Optional<T>> = map { Optional(it) }

/**
 * Errors that come from the request rather than from its answer (no network, a timeout) end the
 * stream quietly; an answer with an error goes on to the subscriber.
 */
fun Completable.ignoreBlockingErrors(): Completable =
        onErrorResumeNext { error -> if (isBlockingError(error)) Completable.complete() else Completable.error(error) }

private fun isBlockingError(error: Throwable): Boolean =
        error is java.io.IOException || error is java.util.concurrent.TimeoutException

/** Delivers [value] unless the subscriber is gone. */
fun <T : Any> SingleEmitter<T>.emitSuccess(value: T) {
    if (!isDisposed) onSuccess(value)
}

/** Shows a progress dialog while the request runs. */
fun <T> Single<T>.withProgress(context: Context): Single<T> {
    return Single.defer {
        var dialog: DProgressDialog? = null
        doOnSubscribe { dialog = DProgressDialog.show(context) }
                .doFinally { dialog?.dismiss() }
    }
}

fun Completable.withProgress(context: Context): Completable {
    return Completable.defer {
        var dialog: DProgressDialog? = null
        doOnSubscribe { dialog = DProgressDialog.show(context) }
                .doFinally { dialog?.dismiss() }
    }
}

/** Calls [showProgress] when the request starts and [hideProgress] when it ends. */
fun <T> Single<T>.withProgress(showProgress: () -> Unit, hideProgress: () -> Unit): Single<T> =
        RxRequestHelper.withProgress(this, showProgress, hideProgress)

fun Completable.withProgress(showProgress: () -> Unit, hideProgress: () -> Unit): Completable =
        RxRequestHelper.withProgress(this, showProgress, hideProgress)

/*
 * Subscriptions that nobody disposes: they run until their stream ends. The same is known under
 * several names; each marks a subscription as meant to outlive its caller.
 */

fun Disposable.keepAlive() = Unit
fun Disposable.addTo() = Unit
fun Disposable.toBag() = Unit
fun Disposable.ignore() = Unit
fun Disposable.ignoreDisposable() = Unit
fun Disposable.fireAndForget() = Unit
fun Disposable.track() = Unit
fun Disposable.disposedWhenFinished() = Unit
fun retainDisposable(@Suppress("UNUSED_PARAMETER") disposable: Disposable) = Unit

fun <T : Any> Flow<T>.toObservable(): Observable<T> = asObservable()

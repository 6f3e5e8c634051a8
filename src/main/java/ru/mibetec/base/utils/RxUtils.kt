/*
 * Static wrappers that let Java code reach the Kotlin stream and disposable extensions. Each
 * method makes one call to the extension with the same purpose and returns its result. Several
 * names lead to the same call, so applySchedulers, applyObservableSchedulers and
 * scheduleObservable give the same stream for one observable.
 */
package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * The stream helpers of RxExtensions in the form of static calls.
 */
object RxUtils {

    @JvmStatic fun <T> applySchedulers(single: Single<T>): Single<T> = single.applySchedulers()
    @JvmStatic fun <T> applySchedulers(observable: Observable<T>): Observable<T> = observable.applySchedulers()
    @JvmStatic fun <T> applySchedulers(flowable: Flowable<T>): Flowable<T> = flowable.applySchedulers()
    @JvmStatic fun applySchedulers(completable: Completable): Completable = completable.applySchedulers()
    @JvmStatic fun <T> applyObservableSchedulers(observable: Observable<T>): Observable<T> = observable.applySchedulers()
    @JvmStatic fun <T> applyFlowableSchedulers(flowable: Flowable<T>): Flowable<T> = flowable.applySchedulers()
    /**
     * The schedule* names are further aliases of applySchedulers for single, observable and
     * completable streams.
     */
    @JvmStatic fun <T> scheduleSingle(single: Single<T>): Single<T> = single.applySchedulers()
    @JvmStatic fun <T> scheduleObservable(observable: Observable<T>): Observable<T> = observable.applySchedulers()
    @JvmStatic fun scheduleCompletable(completable: Completable): Completable = completable.applySchedulers()

    @JvmStatic fun <T> toObservable(flowable: Flowable<T>): Observable<T> = flowable.toObservable()
    @JvmStatic fun <T> toObservable(single: Single<T>): Observable<T> = single.toObservable()
    /**
     * An observable is returned as it is, so callers can convert any of the three kinds through
     * one name.
     */
    @JvmStatic fun <T> toObservable(observable: Observable<T>): Observable<T> = observable

    /** Tries [single] up to [retries] more times when it fails. */
    @JvmStatic fun <T> withRetries(single: Single<T>, retries: Int): Single<T> = single.retry(retries.toLong())
    /**
     * retry resubscribes after each error until the count is used up: retries 2 allows up to three
     * subscriptions in all.
     */
    @JvmStatic fun withRetries(completable: Completable, retries: Int): Completable = completable.retry(retries.toLong())

    @JvmStatic fun track(disposable: Disposable) = disposable.track()
    @JvmStatic fun keepAlive(disposable: Disposable) = disposable.keepAlive()
    @JvmStatic fun ignoreDisposable(disposable: Disposable) = disposable.ignoreDisposable()
}

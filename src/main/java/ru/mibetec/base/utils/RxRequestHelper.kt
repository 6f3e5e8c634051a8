package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Requests with a progress indicator: [show] when the request starts, [hide] when it ends.
 */
object RxRequestHelper {

    @JvmStatic
    fun <T> withProgress(single: Single<T>, show: () -> Unit, hide: () -> Unit): Single<T> =
            single.doOnSubscribe { show() }.doFinally { hide() }

    @JvmStatic
    fun withProgress(completable: Completable, show: () -> Unit, hide: () -> Unit): Completable =
            completable.doOnSubscribe { show() }.doFinally { hide() }
}

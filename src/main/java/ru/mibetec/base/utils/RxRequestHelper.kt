package ru.mibetec.base.utils

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Requests with a progress indicator: [show] when the request starts, [hide] when it ends, both on
 * the main thread (a request subscribed on an io thread would otherwise draw from there).
 */
object RxRequestHelper {

    @JvmStatic
    fun <T> withProgress(single: Single<T>, show: () -> Unit, hide: () -> Unit): Single<T> =
            single.doOnSubscribe { onMain(show) }.doFinally { onMain(hide) }

    @JvmStatic
    fun withProgress(completable: Completable, show: () -> Unit, hide: () -> Unit): Completable =
            completable.doOnSubscribe { onMain(show) }.doFinally { onMain(hide) }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else AndroidSchedulers.mainThread().scheduleDirect(action)
    }
}

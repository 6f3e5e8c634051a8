package ru.mibetec.base.utils

import android.content.Context
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/** How long a request may run before its progress is shown, in milliseconds. */
const val DEFAULT_PROGRESS_DELAY_MS = 500L

/**
 * Calls [onShow] when the request is still running after [delay] ms, and [onHide] when it ends
 * (only if [onShow] was called), so quick requests show no progress.
 */
private class DelayedProgress(
        private val delay: Long,
        private val onShow: () -> Unit,
        private val onHide: () -> Unit
) {
    private var timer: Disposable? = null
    private var shown = false

    fun start() {
        timer = Completable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    shown = true
                    onShow()
                }
    }

    fun stop() {
        timer?.dispose()
        if (shown) {
            shown = false
            onHide()
        }
    }
}

class DelayedProgressSingleTransformer<T> @JvmOverloads constructor(
        private val onShow: () -> Unit,
        private val onHide: () -> Unit,
        private val delay: Long = DEFAULT_PROGRESS_DELAY_MS
) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> = Single.defer {
        val progress = DelayedProgress(delay, onShow, onHide)
        upstream.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress.start() }
                .doFinally { progress.stop() }
    }
}

/**
 * The progress dialog with [message] of one run of a request: scheduled when the request is
 * subscribed and cancelled when it ends, so quick requests show none.
 */
private class DialogProgress(context: Context, message: String?, delay: Long) :
        DelayedProgressController(context, null, message, delay, TimeUnit.MILLISECONDS) {

    fun <T> around(upstream: Single<T>): Single<T> =
            upstream.observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { scheduleShow() }
                    .doFinally { cancel() }

    fun around(upstream: Completable): Completable =
            upstream.observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { scheduleShow() }
                    .doFinally { cancel() }
}

/**
 * Shows a progress dialog with [message] while a slow request runs.
 */
class DelayedProgressSingleDialogTransformer<T> @JvmOverloads constructor(
        private val context: Context,
        private val message: String? = null,
        private val delay: Long = DEFAULT_PROGRESS_DELAY_MS
) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> = Single.defer {
        DialogProgress(context, message, delay).around(upstream)
    }
}

class DelayedProgressCompletableDialogTransformer @JvmOverloads constructor(
        private val context: Context,
        private val message: String? = null,
        private val delay: Long = DEFAULT_PROGRESS_DELAY_MS
) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource = Completable.defer {
        DialogProgress(context, message, delay).around(upstream)
    }
}

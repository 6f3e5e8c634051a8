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
import ru.mibetec.base.ui.alerts.DProgressDialog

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
 * Shows a progress dialog with [message] while a slow request runs.
 */
class DelayedProgressSingleDialogTransformer<T> @JvmOverloads constructor(
        private val context: Context,
        private val message: String? = null,
        private val delay: Long = DEFAULT_PROGRESS_DELAY_MS
) : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): SingleSource<T> = Single.defer {
        var dialog: DProgressDialog? = null
        upstream.compose(DelayedProgressSingleTransformer<T>(
                { dialog = DProgressDialog.show(context, null, message) },
                { dialog?.dismiss() },
                delay
        ))
    }
}

class DelayedProgressCompletableDialogTransformer @JvmOverloads constructor(
        private val context: Context,
        private val message: String? = null,
        private val delay: Long = DEFAULT_PROGRESS_DELAY_MS
) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource = Completable.defer {
        var dialog: DProgressDialog? = null
        val progress = DelayedProgress(
                delay,
                { dialog = DProgressDialog.show(context, null, message) },
                { dialog?.dismiss() }
        )
        upstream.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progress.start() }
                .doFinally { progress.stop() }
    }
}

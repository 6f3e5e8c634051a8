package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Calls [onShow] when the work is still running after [delay] ms, and [onHide] when it ends (only
 * if [onShow] was called), so quick work shows no progress.
 */
class DelayedProgressCompletableTransformer @JvmOverloads constructor(
        private val onShow: () -> Unit,
        private val onHide: () -> Unit,
        private val delay: Long = DEFAULT_PROGRESS_DELAY_MS
) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource = Completable.defer {
        var timer: Disposable? = null
        var shown = false
        upstream.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    timer = Completable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .subscribe {
                                shown = true
                                onShow()
                            }
                }
                .doFinally {
                    timer?.dispose()
                    if (shown) onHide()
                }
    }
}

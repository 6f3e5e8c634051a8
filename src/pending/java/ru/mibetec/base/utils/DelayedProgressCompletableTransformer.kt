package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Shows progress through [onShow] only when the work outlasts the delay, so quick operations
 * never flash it, and hides it through [onHide] when the work ends. Both run on the main thread.
 */
class DelayedProgressCompletableTransformer(
    private val onShow: () -> Unit,
    private val onHide: () -> Unit,
    private val delay: Long = DEFAULT_DELAY_MILLIS,
    private val delayTimeUnit: TimeUnit = TimeUnit.MILLISECONDS
) : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource = Completable.defer {
        var shown = false
        var timer: Disposable? = null
        upstream
            .doOnSubscribe {
                timer = Completable.timer(delay, delayTimeUnit, AndroidSchedulers.mainThread())
                    .subscribe {
                        shown = true
                        onShow()
                    }
            }
            .doFinally {
                AndroidSchedulers.mainThread().scheduleDirect {
                    timer?.dispose()
                    if (shown) onHide()
                }
            }
    }

    private companion object {
        const val DEFAULT_DELAY_MILLIS = 500L
    }
}

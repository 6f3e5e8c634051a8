package com.borzodelivery.base.coroutines

import io.reactivex.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/** How long work may run before its progress is shown. */
const val PROGRESS_DELAY_MS = 500L

/**
 * Runs [block]; when it takes longer than [delayMs], [onDelayed] is called once while it still
 * runs (to show a progress indicator only for slow work).
 */
suspend fun <T> withDelayedProgress(
        onDelayed: () -> Unit,
        delayMs: Long = PROGRESS_DELAY_MS,
        block: suspend CoroutineScope.() -> T
): T = coroutineScope {
    val timer = launch {
        delay(delayMs)
        onDelayed()
    }
    try {
        block()
    } finally {
        timer.cancel()
    }
}

/**
 * The outcome of work: its [value], or the [error] it failed with.
 */
data class DeferredResult<T>(val value: T?, val error: Throwable?)

/**
 * Subscribes to [single] in [scope]; the result holds its value or its error instead of
 * throwing it.
 */
fun <T : Any> toDeferredResult(single: Single<T>, scope: CoroutineScope): Deferred<DeferredResult<T>> =
        scope.async {
            try {
                DeferredResult(single.await(), null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DeferredResult<T>(null, e)
            }
        }

package ru.mibetec.base.utils

import io.reactivex.functions.BiPredicate
import java.util.concurrent.TimeUnit

/**
 * Retry policy for retry(): allows [maxRetries] retries (the first attempt not counted), waiting
 * [initialDelay] before the first retry and twice as long before each next one. The wait blocks
 * the thread the error came on, so the stream should run on a background scheduler.
 */
class ExponentialBackoff(
        private val maxRetries: Int,
        private val initialDelay: Long,
        private val unit: TimeUnit
) : BiPredicate<Int, Throwable> {

    override fun test(attempt: Int, error: Throwable): Boolean {
        if (attempt > maxRetries) return false
        Thread.sleep(unit.toMillis(initialDelay) shl (attempt - 1))
        return true
    }
}

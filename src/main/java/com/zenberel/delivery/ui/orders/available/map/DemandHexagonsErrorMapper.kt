package com.zenberel.delivery.ui.orders.available.map

import com.zenberel.utils.isIgnorableApiError

import io.reactivex.Completable
import io.reactivex.CompletableSource

/**
 * Ignorable API errors are replaced by Completable.complete(). Any other error is re-emitted, so the
 * chain still fails.
 */
internal object DemandHexagonsErrorMapper : (Throwable) -> CompletableSource {
    override fun invoke(error: Throwable): CompletableSource {
        return if (error.isIgnorableApiError()) Completable.complete() else Completable.error(error)
    }
}

/*
 * For price surge hexagon loading, ignorable API errors become an empty completion so the chain
 * goes on, and any other error is re-emitted so the chain still fails.
 */
package com.zenberel.delivery.ui.orders.available.map

import com.zenberel.utils.isIgnorableApiError

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object PriceSurgeHexagonsErrorMapper : (Throwable) -> CompletableSource {
    override fun invoke(error: Throwable): CompletableSource {
        return if (error.isIgnorableApiError()) Completable.complete() else Completable.error(error)
    }
}

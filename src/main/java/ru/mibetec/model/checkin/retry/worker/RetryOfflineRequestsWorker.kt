/*
 * Runs one flush of offline check-in requests as a WorkManager job. Completion maps to success and
 * any error maps to retry, so the returned Single never fails and WorkManager reschedules the job
 * under the backoff set on the request.
 */
package ru.mibetec.model.checkin.retry.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import ru.mibetec.base.logging.Log
import ru.mibetec.model.checkin.CheckInProvider

/**
 * Worker that flushes offline check-in requests through [CheckInProvider].
 */
class RetryOfflineRequestsWorker(
    private val checkInProvider: CheckInProvider,
    params: WorkerParameters,
    context: Context
) : RxWorker(context, params) {

    /**
     * Builds the worker from the two values WorkManager supplies; the implementation supplies the
     * CheckInProvider.
     */
    interface Factory {
        fun create(context: Context, params: WorkerParameters): RetryOfflineRequestsWorker
    }

    override fun createWork(): Single<Result> {
        return checkInProvider.retryOfflineRequests()
            .doOnSubscribe {
                Log.d(LOG_TAG, "Attempting to flush offline requests...")
            }
            .doOnComplete { Log.d(LOG_TAG, "Flushed offline requests successfully") }
            .doOnError { Log.d(LOG_TAG, "Failed to flush offline requests, will try again later") }
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())
    }

    companion object {

        private const val LOG_TAG = "RetryOfflineRequestsWorker"
    }
}

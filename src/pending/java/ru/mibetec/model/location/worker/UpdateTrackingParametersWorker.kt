package ru.mibetec.model.location.worker

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import ru.mibetec.base.logging.Log
import ru.mibetec.model.courieractivity.CourierActivityProvider

/**
 * While tracking is on, reloads the tracking parameters (intervals, distances, accuracy) from the
 * server every 15 minutes, so the tracking service picks up changes.
 */
class UpdateTrackingParametersWorker(
    private val courierActivityProvider: CourierActivityProvider,
    params: WorkerParameters,
    context: Context
) : RxWorker(context, params) {

    /**
     * The constructor needs a CourierActivityProvider, so instances come through this factory.
     */
    interface Factory {
        fun create(context: Context, params: WorkerParameters): UpdateTrackingParametersWorker
    }

    /**
     * A failed reload asks WorkManager to retry; the Single never errors.
     */
    override fun createWork(): Single<Result> =
        courierActivityProvider.refreshConfig()
            .doOnError { Log.d(LOG_TAG, "Failed to update tracking parameters") }
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.retry())

    companion object {
        private const val LOG_TAG = "UpdateTrackingParametersWorker"

        @JvmStatic
        fun schedule(context: Context) {
            val request = PeriodicWorkRequest.Builder(UpdateTrackingParametersWorker::class.java, 15, TimeUnit.MINUTES).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(LOG_TAG, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        @JvmStatic
        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(LOG_TAG)
        }
    }
}

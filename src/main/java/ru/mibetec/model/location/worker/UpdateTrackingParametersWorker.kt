package ru.mibetec.model.location.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import ru.mibetec.model.courieractivity.CourierActivityProvider

/**
 * Reloads the tracking settings while tracking runs, so a change on the server reaches the
 * tracking service.
 */
class UpdateTrackingParametersWorker(
    private val courierActivityProvider: CourierActivityProvider,
    params: WorkerParameters,
    context: Context
) : Worker(context, params) {

    /**
     * The constructor needs a CourierActivityProvider, so instances come through this factory.
     */
    interface Factory {
        fun create(context: Context, params: WorkerParameters): UpdateTrackingParametersWorker
    }

    /**
     * Runs on WorkManager's background thread, so the reload is awaited here; a failure is tried
     * again later.
     */
    override fun doWork(): Result =
        try {
            courierActivityProvider.refreshConfig().blockingAwait()
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }

    companion object {
        private const val WORK_NAME = "update_tracking_parameters"

        @JvmStatic
        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<UpdateTrackingParametersWorker>(15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        @JvmStatic
        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }
    }
}

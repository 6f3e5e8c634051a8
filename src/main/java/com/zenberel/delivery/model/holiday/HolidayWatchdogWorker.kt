package com.zenberel.delivery.model.holiday

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import org.joda.time.Hours

/**
 * Runs when the current holiday is over, while the app is in background, and stores the new
 * holiday snapshot (none) so the festive look is gone at the next start.
 */
class HolidayWatchdogWorker(
    private val holidayProvider: HolidayProvider,
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    /**
     * The constructor needs a HolidayProvider, so instances come through this factory.
     */
    interface Factory {
        fun create(context: Context, params: WorkerParameters): HolidayWatchdogWorker
    }

    override fun doWork(): Result {
        holidayProvider.setSnapshot(holidayProvider.getSnapshot())
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "HolidayWatchdogWorker"

        /**
         * Replaces any earlier schedule, so only the latest end of holiday counts.
         */
        @JvmStatic
        fun schedule(context: Context, delay: Hours) {
            val request = OneTimeWorkRequest.Builder(HolidayWatchdogWorker::class.java)
                .setInitialDelay(delay.hours.toLong(), TimeUnit.HOURS)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}

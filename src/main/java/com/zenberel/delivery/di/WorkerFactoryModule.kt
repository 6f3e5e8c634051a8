/*
 * Supplies WorkManager with a Configuration whose worker factory builds four specific workers from
 * their injected factories. Every other worker class is left to WorkManager's default factory.
 * WorkManager calls createWorker with the class name stored for each work request, so matching is
 * done on fully qualified names.
 */
package com.zenberel.delivery.di

import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.zenberel.delivery.location.workers.TrackingWatchdogWorker
import com.zenberel.delivery.model.holiday.HolidayWatchdogWorker
import ru.mibetec.model.checkin.retry.worker.RetryOfflineRequestsWorker
import ru.mibetec.model.location.worker.UpdateTrackingParametersWorker

class WorkerFactoryModule {

    fun createWorkerFactory(
        retryOfflineRequestsWorkerFactory: RetryOfflineRequestsWorker.Factory,
        updateTrackingParametersWorkerFactory: UpdateTrackingParametersWorker.Factory,
        holidayWatchdogWorkerFactory: HolidayWatchdogWorker.Factory,
        trackingWatchdogWorkerFactory: TrackingWatchdogWorker.Factory
    ): Configuration {
        // Arguments are positional and follow DelegatingWorkerFactory's constructor, where the
        // tracking watchdog comes before the tracking-parameters updater. Because the four types
        // are distinct, a swap fails to compile.
        return Configuration.Builder()
            .setWorkerFactory(
                DelegatingWorkerFactory(
                    retryOfflineRequestsWorkerFactory,
                    trackingWatchdogWorkerFactory,
                    updateTrackingParametersWorkerFactory,
                    holidayWatchdogWorkerFactory
                )
            )
            .build()
    }

    class DelegatingWorkerFactory internal constructor(
        private val retryOfflineRequestsWorkerFactory: RetryOfflineRequestsWorker.Factory,
        private val trackingWatchdogWorkerFactory: TrackingWatchdogWorker.Factory,
        private val updateTrackingParametersWorkerFactory: UpdateTrackingParametersWorker.Factory,
        private val holidayWatchdogWorkerFactory: HolidayWatchdogWorker.Factory
    ) : WorkerFactory() {
        override fun createWorker(context: Context, workerClassName: String, parameters: WorkerParameters): ListenableWorker? {

            // The match compares against Class.name. Renaming or moving one of these workers makes
            // requests already stored under the old name fall through to the default branch.
            return if (workerClassName == RetryOfflineRequestsWorker::class.java.name) {
                retryOfflineRequestsWorkerFactory.create(context, parameters)
            } else if (workerClassName == TrackingWatchdogWorker::class.java.name) {
                trackingWatchdogWorkerFactory.create(context, parameters)
            } else if (workerClassName == UpdateTrackingParametersWorker::class.java.name) {
                updateTrackingParametersWorkerFactory.create(context, parameters)
            } else if (workerClassName == HolidayWatchdogWorker::class.java.name) {
                holidayWatchdogWorkerFactory.create(context, parameters)
            } else {
                // Any other class name is passed on unchanged, with the same context and
                // parameters, to WorkManager's default factory.
                WorkerFactory.getDefaultWorkerFactory().createWorker(
                    context,
                    workerClassName,
                    parameters
                )
            }
        }
    }
}

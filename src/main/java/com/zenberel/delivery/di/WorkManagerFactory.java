/*
 * Exposes one static step that builds an androidx.work Configuration: the four worker factories
 * are handed, in a fixed order, to createWorkerFactory on the given WorkerFactoryModule. The class
 * is abstract and defines no get(), so the static method is how this code builds the
 * Configuration.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.location.workers.TrackingWatchdogWorker;
import com.zenberel.delivery.model.holiday.HolidayWatchdogWorker;

import dagger.internal.Factory;
import ru.mibetec.model.checkin.retry.worker.RetryOfflineRequestsWorker;
import ru.mibetec.model.location.worker.UpdateTrackingParametersWorker;

public abstract class WorkManagerFactory implements Factory<androidx.work.Configuration> {
  public static androidx.work.Configuration proxyProvideWorkManager(
      WorkerFactoryModule workerFactoryParent,
      RetryOfflineRequestsWorker.Factory retryOfflineRequestsWorkerFactory,
      UpdateTrackingParametersWorker.Factory updateTrackingParametersWorkerFactory,
      HolidayWatchdogWorker.Factory holidayWatchdogWorkerFactory,
      TrackingWatchdogWorker.Factory trackingWatchdogWorkerFactory) {
    // The argument order must match the parameters of createWorkerFactory, and a null
    // Configuration throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        workerFactoryParent.createWorkerFactory(
            retryOfflineRequestsWorkerFactory,
            updateTrackingParametersWorkerFactory,
            holidayWatchdogWorkerFactory,
            trackingWatchdogWorkerFactory));
  }
}

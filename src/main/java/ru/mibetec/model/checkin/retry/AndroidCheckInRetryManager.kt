/*
 * Schedules a background retry of offline check-in requests and also flushes them soon after the
 * device reconnects. start enqueues the unique work and registers the connection listener once,
 * and stop cancels that work and unregisters it. On reconnect a 5-second timer runs first, then a
 * blocking retry through the provider if the device is still connected.
 */
package ru.mibetec.model.checkin.retry

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import javax.inject.Provider
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.disposedWhenFinished
import ru.mibetec.model.checkin.CheckInProvider
import ru.mibetec.model.checkin.retry.worker.RetryOfflineRequestsWorker

internal class AndroidCheckInRetryManager(
    context: Context,
    private val checkInProvider: Provider<CheckInProvider>
) : CheckInRetryManager {

    private val workManager = WorkManager.getInstance(context)
    private val internetListener = InternetConnection.ConnectionListener(::onConnectionChanged)
    /**
     * Keeps listener registration paired, so repeated start or stop calls never add or remove it
     * twice.
     */
    private var listening = false

    override fun start() {
        // Runs no sooner than 3 minutes after enqueueing, only while a network is connected; retry
        // waits grow linearly from 5 minutes.
        val workRequest = OneTimeWorkRequest.Builder(RetryOfflineRequestsWorker::class.java)
            .setInitialDelay(3, TimeUnit.MINUTES)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // KEEP leaves an already pending job with this name untouched, so calling start again does
        // not restart the 3-minute delay.
        workManager.enqueueUniqueWork(
            "RetryOfflineRequestsWork",
            ExistingWorkPolicy.KEEP,
            workRequest
        )

        if (!listening) {
            listening = true
            InternetConnection.addListener(internetListener)
        }
    }

    override fun stop() {
        workManager.cancelUniqueWork("RetryOfflineRequestsWork")

        if (listening) {
            listening = false
            InternetConnection.removeListener(internetListener)
        }
    }

    /**
     * Disconnects are ignored; both the timer and the retry run off the caller's thread, and
     * errors are discarded by the empty handler.
     */
    private fun onConnectionChanged(connected: Boolean) {
        if (connected) {
            // Flush offline requests with a short delay after the connection comes back
            Completable.timer(5, TimeUnit.SECONDS)
                .andThen(
                    Completable.fromAction { flushOfflineRequests() }
                )
                .subscribe({}, {})
                .disposedWhenFinished()
        }
    }

    private fun flushOfflineRequests() {
        // Rechecked because the connection may drop during the 5-second wait; blockingAwait
        // rethrows a retry failure into the chain.
        if (InternetConnection.isConnected()) {
            checkInProvider.get().retryOfflineRequests().blockingAwait()
        }
    }

    companion object
}

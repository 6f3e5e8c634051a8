/*
 * Keeps LocationTrackingService running, as a foreground service, only while tracking should run.
 * checkTrackingState compares whether the service runs in the foreground with shouldServiceRun,
 * which needs a recent app foreground time and an authorized user, and starts or stops tracking to
 * match. startTracking starts and binds the service and schedules two workers; stopTracking sends
 * a stop message over the bound Messenger or else unbinds and stops the service, then cancels
 * those workers. The connection callbacks and both methods share isServiceBound, isBindRequested
 * and serviceMessenger, which record how far the binding has progressed.
 */
package com.zenberel.delivery.location

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.core.content.ContextCompat
import com.zenberel.delivery.location.workers.TrackingWatchdogWorker
import org.joda.time.DateTime
import org.joda.time.Seconds
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.base.logging.Log
import ru.mibetec.base.utils.AuthorizationStateProvider
import ru.mibetec.base.utils.LocationPermissionProvider
import ru.mibetec.model.courieractivity.CourierActivityProvider
import ru.mibetec.model.location.worker.UpdateTrackingParametersWorker
import xm.BackgroundStatusProvider
import time.Clock

class LocationTrackingManager(
    private val authorizationStateProvider: AuthorizationStateProvider,
    private val clock: Clock,
    private val context: Context,
    private val courierActivityProvider: CourierActivityProvider,
    private val locationPermissionProvider: LocationPermissionProvider,
    private val activityManager: ActivityManager,
    private val backgroundStatusProvider: BackgroundStatusProvider
) {

    companion object {
        private const val TAG = "LocationTrackingManager"
    }

    /**
     * True only between onServiceConnected and either onServiceDisconnected or a successful stop
     * message.
     */
    private var isServiceBound = false

    /**
     * Set while a bind asked for by startTracking is held, connected or not, so stopTracking
     * releases it.
     */
    private var isBindRequested = false

    /**
     * Wraps the binder from onServiceConnected and is used only to send the stop command.
     */
    private var serviceMessenger: Messenger? = null

    /**
     * Time of the last accepted start. stopTracking clears it so a stop followed by a start is not
     * filtered out.
     */
    private var lastStartTime: DateTime? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            serviceMessenger = Messenger(service)
            isServiceBound = true
        }

        // isBindRequested is left set here, so stopTracking still unbinds after the connection
        // drops.
        override fun onServiceDisconnected(className: ComponentName) {
            serviceMessenger = null
            isServiceBound = false
        }
    }

    private fun shouldServiceRun() :Boolean {
        // Tracking runs only if the app was in foreground during the last 120 minutes and the user is authorized
        Log.debug(TAG, "check if location tracking service should run")

        val lastAppForegroundTime = courierActivityProvider.getLastForegroundTime()
        Log.debug(TAG,"last app foreground time: $lastAppForegroundTime")
        // The window is strict. With now at 14:00, a last foreground time of 12:30 passes because
        // 12:00 is before it, while exactly 12:00 fails.
        return clock.now().minusMinutes(120).let {
            it.isBefore(lastAppForegroundTime)
        } && authorizationStateProvider.isAuthorized()
    }

    private fun isServiceRunningInForeground(): Boolean {
        @Suppress("DEPRECATION")
        for (serviceInfo in activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationTrackingService::class.java.name == serviceInfo.service.className) {
                return serviceInfo.foreground
            }
        }
        return false
    }

    fun checkTrackingState() {
        val drunning = isServiceRunningInForeground()
        val shouldRun = shouldServiceRun()

        // Running and supposed to run, or stopped and not supposed to, both leave things as they
        // are.
        if (!drunning && shouldRun) {
            Log.debug(TAG, "Location tracking starting after check")
            startTracking()
        } else if (drunning && !shouldRun) {
            Log.debug(TAG, "Location tracking stopped after check")
            stopTracking()
        } else {
            Log.debug(TAG, "Location tracking check passed; service running = $drunning")
        }
    }

    fun refreshTrackingState() {
        checkTrackingState()
    }

    /**
     * A courier signing in or out starts or stops the tracking.
     */
    fun onCourierChanged() {
        checkTrackingState()
    }

    /**
     * Stops the service, then starts it again when it should run.
     */
    fun restartTracking() {
        // stopTracking clears lastStartTime, so the start that follows is not rejected by the
        // one-second filter.
        stopTracking()
        if (shouldServiceRun()) {
            startTracking()
        }
    }

    fun startTracking() {
        if (locationPermissionProvider.hasCoarseLocationPermission() && backgroundStatusProvider.isInForeground()) {
            val lastStartTime = lastStartTime
            // secondsBetween counts whole seconds, so 0.9 s after the last start gives 0 and is
            // dropped, while 1.2 s gives 1 and proceeds.
            if (lastStartTime != null &&
                Seconds.secondsBetween(lastStartTime, clock.now()).seconds < 1
            ) {
                Log.warning(TAG, "Filtering out frequent start call")
                return
            }
            // The start time is recorded before the try block, so if starting throws, a retry
            // within a second is still filtered.
            this.lastStartTime = clock.now()

            try {
                Log.debug(TAG, "Attempting to start LocationTrackingService")
                val startIntent = Intent(context, LocationTrackingService::class.java)
                startIntent.action = "LOCATION_SERVICE_START_TRACKING"
                ContextCompat.startForegroundService(context, startIntent)
                // The service is started and also bound with BIND_AUTO_CREATE; isBindRequested is
                // set no matter whether the connection ever arrives.
                context.bindService(
                    Intent(context, LocationTrackingService::class.java),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
                )
                isBindRequested = true
                TrackingWatchdogWorker.schedule(context)
                UpdateTrackingParametersWorker.schedule(context)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        } else {
            Log.warning(TAG,
                "Cannot start service (permission granted = ${locationPermissionProvider.hasCoarseLocationPermission()}," +
                    " is in foreground = ${backgroundStatusProvider.isInForeground()})")
        }
    }

    fun stopTracking() {
        lastStartTime = null
        val messenger = serviceMessenger
        // If the service never connected, no stop message is sent: a bind still pending is released
        // and the service is stopped directly.
        if (isServiceBound && messenger != null) {
            // A stop command with code 1063 and both arguments 0, sent to the service through its
            // Messenger.
            val msg: Message = Message.obtain(
                null,
                1063,
                0,
                0
            )
            // Unbinding and the state reset happen only if the send succeeds. On RemoteException
            // the binding and flags stay as they were, and the service is not stopped directly
            // here.
            try {
                messenger.send(msg)
                context.unbindService(serviceConnection)
                isBindRequested = false
                serviceMessenger = null
                isServiceBound = false
            } catch (e: RemoteException) {
                Log.error(TAG, "Failed to send stop command to server", e)
            }
        } else {
            if (isBindRequested) {
                context.unbindService(serviceConnection)
                isBindRequested = false
            }
            context.stopService(Intent(context, LocationTrackingService::class.java))
        }
        // Both workers are cancelled on every stop path, including when the stop message failed.
        TrackingWatchdogWorker.cancel(context)
        UpdateTrackingParametersWorker.cancel(context)
    }
}

/*
 * Gathers facts about the device and app, sends them to a backend through DeviceInfoApi, and keeps
 * that submission up to date. The constructor subscribes to courier, background-status and
 * push-token streams. The first background-status emission schedules a sync, delayed until the
 * configured interval since the last stored submission has passed. After that, a new courier id or
 * a changed push token reschedules a sync immediately. Each sync reads the push token, posts the
 * device info, and then uses the returned application id to send the location permission state,
 * while advertising ids are sent in parallel, all under a backoff retry.
 */
package com.zenberel.delivery.model.device.info

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.nfc.NfcManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import analytics.AnalyticsStrings
import com.zenberel.delivery.location.LocationPermissionManager
import com.zenberel.utils.PackageUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import org.joda.time.Duration
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.utils.ExponentialBackoff
import ru.mibetec.base.utils.Installable
import ru.mibetec.base.utils.Optional
import ru.mibetec.base.utils.PreferenceUtils
import ru.mibetec.base.utils.cacheSingle
import ru.mibetec.base.utils.replayLatest
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.token.TokenProvider
import ru.mibetec.model.token.local.PushToken
import xd.DeviceInfoApi
import xd.DeviceInfoRequest
import xd.SetAnalyticsIdRequest
import xm.BackgroundStatusProvider
import time.Clock
import we.ApplicationPermissionsRequest
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient as GoogleAdvertisingIdClient
import com.huawei.hms.ads.identifier.AdvertisingIdClient as HuaweiAdvertisingIdClient

class DeviceInfoProvider(
    private val analyticIdentificationProvider: AnalyticsStrings,
    private val deviceInfoApi: DeviceInfoApi,
    private val appConfigProvider: AppConfigProvider,
    private val backgroundStatusProvider: BackgroundStatusProvider,
    private val clock: Clock,
    private val context: Context,
    private val deviceIdProvider: DeviceIdProvider,
    private val courierProvider: CourierProvider,
    private val connectivityManager: ConnectivityManager,
    private val pushTokenProvider: TokenProvider,
    prefs: SharedPreferences,
) : DeviceInfo {

    /**
     * Holds the pending timer-plus-sync chain; each new schedule replaces it, and synchronize
     * clears it when the chain ends.
     */
    private var syncDisposable: Disposable? = null
    /**
     * Set by the first scheduleSynchronization call and never cleared; the courier and push-token
     * triggers do nothing until it is true, and the background trigger acts only while it is
     * false.
     */
    private var synchronizationScheduled: Boolean = false

    // persisted state
    private var lastSubmitDeviceInfoTimestamp by PreferenceUtils.dateTimePreference(prefs, "lastSubmitDeviceInfoTimestamp")

    /**
     * The push token value that was last sent; onPushTokenChanged compares incoming tokens against
     * it so that an unchanged token does not cause a resync.
     */
    private var lastSubmitDevicePushToken by PreferenceUtils.stringPreference(
        prefs,
        "lastSubmitDevicePushToken"
    )

    /**
     * Starts from the courier current at construction. A resync happens only for a non-null
     * courier whose id differs: null to A triggers one, A to A does not, and A to null does not.
     */
    private var courier: Courier? by Delegates.observable(courierProvider.courier) { _, oldValue, newValue ->
        if (this.synchronizationScheduled) {
            if (newValue != null && oldValue?.id != newValue.id) {
                Logger.debug(TAG) { "authorization changed, triggering re-sync" }
                scheduleSynchronization()
            }
        }
    }
    private var courierSubscription: Disposable? = null
    private var backgroundSubscription: Disposable? = null
    private var pushTokenSubscription: Disposable? = null

    init {
        // Each emitted value is assigned to courier, which runs the observer above.
        courierSubscription = courierProvider.courierObservable
            .replayLatest()
            .subscribe { courier = it.value }
        backgroundSubscription = backgroundStatusProvider.observeBackgroundStatus()
            .replayLatest()
            .subscribe { backgroundStatus ->
                if (!this.synchronizationScheduled) {
                    Logger.debug(TAG) { "app became visible, triggering initial sync" }
                    // Example: last submission at 10:00 with an interval of 3600 s; at 10:20 the
                    // delay is 40 minutes, at 11:30 the negative result is clamped to zero, and
                    // with no stored timestamp the delay is zero.
                    val now = clock.now()
                    val timestamp = this.lastSubmitDeviceInfoTimestamp
                    val interval = appConfigProvider.config.deviceInfoSyncIntervalSeconds
                    // a sync that is already due runs at once
                    val delay = timestamp
                        ?.plusSeconds(interval.toInt())
                        ?.let { Duration(now, it).takeIf { d -> d.isLongerThan(Duration.ZERO) } ?: Duration.ZERO }
                        ?: Duration.ZERO
                    Logger.info(TAG) { "now: $now; timestamp: $timestamp, delay: $delay, interval: $interval" }
                    scheduleSynchronization(delay)
                }
            }
        pushTokenSubscription = pushTokenProvider.observePushToken()
            .subscribe { onPushTokenChanged(it) }
    }

    /**
     * The logged-out check runs when this method is called, and scheduleSynchronization calls it
     * while building the chain, before the timer elapses; this error bypasses the retry below.
     */
    private fun synchronize(): Completable {
        if (courierProvider.isLoggedOut) {
            return Completable.error(IllegalStateException("manager.isLoggedOut == true"))
        }
        // A missing token reaches sendDeviceInfo as null; the retry resubscribes to the whole
        // chain, so a failure repeats the token query and the submission, not just the failed
        // call.
        return queryPushToken()
            .subscribeOn(Schedulers.computation())
            .flatMap { sendDeviceInfo(it.value) }
            .flatMapCompletable { Completable.mergeArray(setApplicationPermissions(deviceApplicationId = it), setAnalyticsId()) }
            .retry(ExponentialBackoff(4, 5L, TimeUnit.SECONDS))
            .doOnError { Logger.error(it, TAG) { "synchronization of device info failed after 3 retries" } }
            .doOnComplete { Logger.debug(TAG) { "synchronization of device info complete" } }
            .doFinally { syncDisposable = null }
    }

    /**
     * Each id goes through safeAdvertisingId, so a failing source gives a null field instead of
     * failing the request; the four lookups run one after another, each blocking for at most one
     * second.
     */
    override fun setAnalyticsId(): Completable {
        val pushAdjust = Single.fromCallable {
            // Every ID should be sent even if something went wrong and the value will be null
            SetAnalyticsIdRequest(
                adjust = safeAdvertisingId("adjust") { analyticIdentificationProvider.screenName },
                google = safeAdvertisingId("google") { GoogleAdvertisingIdClient.getAdvertisingIdInfo(context).id },
                huawei = safeAdvertisingId("huawei") { HuaweiAdvertisingIdClient.getAdvertisingIdInfo(context).id },
                posthog = safeAdvertisingId("posthog") { analyticIdentificationProvider.eventName },
            )
        }
            .doOnSubscribe { Logger.debug(TAG) { "Attempting to gather advertising ids..." } }
            .cacheSingle()
        return pushAdjust
            .flatMapCompletable { deviceInfoApi.setAnalyticsId(it) }
    }

    /**
     * Only acts once a sync has been scheduled, and only for a value that differs from the one
     * last submitted.
     */
    private fun onPushTokenChanged(token: PushToken) {
        if (this.synchronizationScheduled) {
            if (this.lastSubmitDevicePushToken != token.value) {
                Logger.debug(TAG) { "push token changed, triggering re-sync" }
                scheduleSynchronization()
            }
        }
    }

    /**
     * Takes the first token emitted; an empty stream, an error, or no token within 30 seconds all
     * give an empty Optional, so a sync never fails for lack of a token.
     */
    private fun queryPushToken(): Single<Optional<PushToken>> {
        return pushTokenProvider.observePushToken()
            .map { Optional(it) }
            .first(Optional(null))
            .timeout(30, TimeUnit.SECONDS)
            .onErrorReturn{ Optional(null) }
    }

    /**
     * Runs the supplier on the io scheduler and blocks the caller for up to one second; any
     * throwable, including the timeout, is logged and turns into null.
     */
    private fun safeAdvertisingId(system: String, advertisingId: () -> String?): String? {
            return try {
                Single.fromCallable { advertisingId() }
                    .subscribeOn(Schedulers.io())
                    .timeout(1, TimeUnit.SECONDS)
                    .cacheSingle()
                    .blockingGet()
            } catch (e: Throwable) {
                Logger.error(e, TAG) { "unable to get $system advertising id" }
                null
            }
    }

    /**
     * Disposing the previous chain means only one pending sync exists at a time; the delay is cut
     * to whole seconds, so 1.9 s waits 1 s. The timestamp saved on success drives the initial
     * delay on the next launch.
     */
    private fun scheduleSynchronization(delay: Duration = Duration.ZERO) {
        synchronizationScheduled = true
        syncDisposable?.dispose()
        syncDisposable = Completable.timer(delay.standardSeconds, TimeUnit.SECONDS, Schedulers.computation())
            .andThen(synchronize())
            .subscribe(
                {
                    this.lastSubmitDeviceInfoTimestamp = clock.now()
                    Logger.debug(TAG) { "sync: success" }
                },
                { Logger.error(it, TAG) { "sync: failure" } }
            )
    }

    private fun sendDeviceInfo(token: PushToken?): Single<String> {
        // Width and height are the default display's metrics in pixels.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val m = DisplayMetrics()
        display.getMetrics(m)
        val request = DeviceInfoRequest(
            uuid = deviceIdProvider.deviceId,
            deviceToken = token?.value,
            pushTokenType = token?.type?.name?.lowercase(),
            platform = "android",
            model = Build.MODEL,
            screenWidth = m.widthPixels,
            screenHeight = m.heightPixels,
            batteryCapacity = getBatteryCapacity(context)
        )
        // The token is stored before the response is checked, so it is saved even when the
        // response is rejected; a null token keeps the earlier value. An exception thrown here
        // becomes an error of the Single.
        return deviceInfoApi.submitDeviceInfo(request)
            .doOnSuccess {
                this.lastSubmitDevicePushToken = token?.value ?: this.lastSubmitDevicePushToken
                if (!it.isSuccessful) {
                    throw RuntimeException("response was not successful")
                }
                if (it.application == null) {
                    throw RuntimeException("response field 'application' was null")
                }
            }
            .map { it.application!!.id }
            .doOnError { Logger.error(it, TAG) { "DeviceInfoApi#submitDeviceInfo failure" } }
    }

    /**
     * Reads the average power for the battery.capacity key; any exception gives 0.0, and the
     * result is rounded to the nearest integer.
     */
    private fun getBatteryCapacity(context: Context): Int {
        return try {
            // hidden platform class, reached through reflection
            val powerProfileClass = Class.forName("com.android.internal.os.PowerProfile")
            val pp = powerProfileClass
                .getConstructor(Context::class.java)
                .newInstance(context)
            powerProfileClass
                .getMethod("getAveragePower", String::class.java)
                .invoke(pp, "battery.capacity") as Double
        } catch (e: Exception) {
            Logger.error(e, TAG) { "Cannot figure out battery capacity" }
            0.0
        }.roundToInt()
    }

    private fun setApplicationPermissions(deviceApplicationId: String): Completable {
        val request =  ApplicationPermissionsRequest(
            deviceApplicationId = deviceApplicationId,
            locationPermission = getLocationPermissionState()
        )
        return deviceInfoApi.setApplicationPermissions(request)
    }

    /**
     * Background permission is checked first, so a device that has both permissions reports
     * allow_always.
     */
    private fun getLocationPermissionState(): String {
        val locationPermissionManager = LocationPermissionManager
        return when {
            locationPermissionManager.hasBackgroundLocationPermission() -> "allow_always"
            locationPermissionManager.hasCoarseLocationPermission() -> "allow_when_app_in_use"
            else -> "denied"
        }
    }

    override fun isInstallable(installable: Installable): Boolean =
        PackageUtils.isInstalled(context, installable.packageName)

    override val hasNfc: Boolean
        get() {
            val manager = ContextCompat.getSystemService(context, NfcManager::class.java)
            return manager?.defaultAdapter != null
        }

    /**
     * True if any network reports VPN transport; a network whose capabilities come back null
     * counts as not VPN.
     */
    override val hasVpnTransport: Boolean
        get() = connectivityManager.allNetworks.any {
            connectivityManager.getNetworkCapabilities(it)?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            } == true
        }


    override val deviceId: String
        get() = deviceIdProvider.deviceId

    /**
     * Matches substrings in the build fingerprint and model; a device whose strings match none of
     * them is reported as not an emulator.
     */
    override fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")

    /**
     * Uses a 600 dp cutoff on the smallest width: 600 counts as a tablet, 599 does not.
     */
    override fun isTablet(): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * Cancels the three stream subscriptions and any pending sync; nothing here restarts them, so
     * the instance stops reacting after this call.
     */
    override fun dispose() {
        courierSubscription?.dispose()
        backgroundSubscription?.dispose()
        pushTokenSubscription?.dispose()
        syncDisposable?.dispose()
    }

    companion object {
        private const val TAG = "DeviceInfoProvider"
    }
}

/*
 * Runs an Android service that, once asked to start, attaches listeners to a location tracking
 * provider and hands each new fix to that provider's reportLocation. While tracking, it holds a
 * foreground notification and keeps geofence monitoring on. In onCreate it injects its providers
 * and subscribes to language, paid-waiting notification and tracking-config streams. It also
 * registers a receiver for SoftPOS registration broadcasts and starts a repeating check that
 * reports disabled or unpermitted location to the paid-waiting provider. Tracking starts on a
 * LOCATION_SERVICE_START_TRACKING start command and ends on a bound client's message 1063 or when
 * the service is destroyed. onDestroy releases the subscriptions, the check loop and the receiver.
 */
package com.zenberel.delivery.location

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

import xm.BackgroundStatusProvider

import com.zenberel.delivery.location.geofence.GeofenceProvider
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.model.order.waiting.PaidWaitingProvider
import com.zenberel.delivery.notifications.display.AppNotificationChannel
import com.zenberel.delivery.notifications.display.AppNotificationManager
import com.zenberel.delivery.notifications.push_services.local.LocalPushNotification
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity

import dagger.android.AndroidInjection

import environment.AppEnvironment

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

import javax.inject.Inject

import org.joda.time.Duration

import com.zenberel.delivery.R
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.utils.applyFlowableSchedulers
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.batteryLevel
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.SoftposRegistrationFinishedEvent
import ru.mibetec.model.analytics.events.SoftposRegistrationNotFinishedEvent
import ru.mibetec.model.courieractivity.CourierActivityProvider
import ru.mibetec.model.courieractivity.local.CourierActivityConfig
import ru.mibetec.model.location.LocationListener2
import ru.mibetec.model.location.LocationTrackingProvider

import time.Clock

/**
 * Сервис для отслеживания местоположения курьера в фоне.
 */
class LocationTrackingService : Service() {

    companion object {}

    // initialized with injection
    lateinit var geofenceProvider: GeofenceProvider
        /**
         * Each injected property is lateinit, so reading one before AndroidInjection.inject runs
         * in onCreate throws UninitializedPropertyAccessException. The receiver, listeners and
         * tasks below all rely on injection having happened.
         */
        @Inject set

    // initialized with injection
    lateinit var paidWaitingProvider: PaidWaitingProvider
        @Inject set

    // initialized with injection
    lateinit var country: Country
        @Inject set

    // initialized with injection
    lateinit var codPaymentProvider: CodPaymentProvider
        @Inject set

    // initialized with injection
    lateinit var courierActivityConfigProvider: CourierActivityProvider
        @Inject set

    // initialized with injection
    lateinit var locationTrackingProvider: LocationTrackingProvider
        @Inject set

    // initialized with injection
    lateinit var locationTrackingManager: LocationTrackingManager
        @Inject set

    // initialized with injection
    lateinit var countryProvider: CountryProvider
        @Inject set

    // initialized with injection
    lateinit var backgroundStatusProvider: BackgroundStatusProvider
        @Inject set

    // initialized with injection
    lateinit var clock: Clock
        @Inject set

    /**
     * Null until onCreate assigns it. locationCheckTask dereferences it with !!, which holds only
     * because that task is first posted at the end of onCreate, after the assignment.
     */
    private var locationManager: LocationManager? = null

    /**
     * A FINISHED status whose extras carry an access code tracks a finished event and stores the
     * code through codPaymentProvider; any other status tracks a not-finished event. Both events
     * use the country code read from codPaymentProvider when the broadcast arrives.
     */
    private val registrationReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if("com.tap2go.softpos.registration.NOTIFICATION" == action) {
                val registrationStatus = intent.getStringExtra("Notification")
                val countryCode = codPaymentProvider.getCountryCode()
                if ("FINISHED" == registrationStatus) {
                    // If the RegistrationDetails bundle or its AccessCode entry is missing, the
                    // receiver returns without tracking anything. A FINISHED status with
                    // incomplete data is therefore counted neither as finished nor as not
                    // finished.
                    val extras = intent.getBundleExtra("RegistrationDetails")?: return
                    val accountId: String = extras.getString("AccessCode") ?: return
                    Analytics.track(SoftposRegistrationFinishedEvent(countryCode))
                    codPaymentProvider.saveAccessCode(accountId)
                } else {
                    Analytics.track(SoftposRegistrationNotFinishedEvent(countryCode))
                }
            }
        }
    }

    // Хэндлер сообщений от клиентов сервиса; сообщение 1063 останавливает отслеживание
    private val messageHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1063 -> stopTracking()
                else -> super.handleMessage(msg)
            }
        }
    }
    /**
     * onBind hands out this messenger's binder, and that binder is the only route by which a bound
     * client reaches messageHandler.
     */
    private val messenger = Messenger(messageHandler)
    /**
     * Holds the three subscriptions made in onCreate; onDestroy disposes them all at once.
     */
    private val disposables = CompositeDisposable()

    // Для периодической проверки доступности геолокации
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Period of locationCheckTask: 30 seconds in debug builds, two minutes otherwise. In this
     * class it drives only that check; the provider's own interval comes from the courier activity
     * config.
     */
    private val trackingInterval = if (AppEnvironment.isDebug()) Duration.standardSeconds(30) else Duration.standardMinutes(2)

    private fun postLocationToServer(location: Location) {
        Log.debug("LocationTrackingService", "postLocationToServer: $location")
        locationTrackingProvider.reportLocation(location)
    }

    /**
     * onRestartRequired restarts through locationTrackingManager's stop and start, not through
     * this service's private startTracking and stopTracking.
     */
    private val locationListener = object : LocationListener2 {
        override fun onRestartRequired() {
            locationTrackingManager.stopTracking()
            locationTrackingManager.startTracking()
        }

        override fun onLocationChanged(newLocation: Location) {
            // Each fix logs the battery level and the injected clock's time before it is reported.
            Log.debug("BATTERY", batteryLevel(this@LocationTrackingService).toString() + "; " + clock.now())
            postLocationToServer(newLocation)
        }
    }

    /**
     * Runs on the main looper. Each run calls paidWaitingProvider.onLocationDisabled when location
     * is switched off or coarse permission is missing, and calls it again on every later run while
     * that stays true. removeCallbacks drops any pending copy before reposting, so an extra post
     * never leaves two loops running. The loop continues whether or not tracking has started,
     * until onDestroy removes it.
     */
    private val locationCheckTask = object : Runnable {
        override fun run() {
            val isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager!!)
            val isLocationGranted = LocationPermissionManager.hasCoarseLocationPermission()
            if (!isLocationEnabled || !isLocationGranted) {
                Log.warn("LocationTrackingService", "onLocationDisabled: isLocationEnabled=$isLocationEnabled, isLocationGranted=$isLocationGranted")
                paidWaitingProvider.onLocationDisabled()
            }
            mainHandler.removeCallbacks(this)
            mainHandler.postDelayed(this, trackingInterval.millis)
        }
    }

    private fun startTracking() {
        // On Android 13 and later, a start request that arrives while the app is in the background
        // returns here with no listeners, no foreground notification and no geofencing. Tracking
        // then begins only when a later start command arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backgroundStatusProvider.isAppInBackground()) {
            return
        }

        // Listeners and the locator are attached only when isLocationAvailable() returns false,
        // and stopTracking detaches them only when it returns true. That flag therefore decides
        // whether a repeated start or stop reaches the provider.
        if (!locationTrackingProvider.isLocationAvailable()) {
            Log.debug("LocationTrackingService", "Using locator " + locationTrackingProvider)
            locationTrackingProvider.addListener(locationListener)
            locationTrackingProvider.addListener(paidWaitingProvider)
            locationTrackingProvider.startTracking()
        }
        val notificationTitle = getString(R.string.running_in_background_title)
        val notificationText = getString(R.string.running_in_background_text)
        // startForeground, geofence monitoring and onTrackingStarted run on every start request
        // that passes the background check, including repeats.
        startForeground(163633, buildForegroundNotification(this, notificationTitle, notificationText))
        geofenceProvider.startMonitoring()
        courierActivityConfigProvider.onTrackingStarted()
    }

    private fun stopTracking() {
        if (locationTrackingProvider.isLocationAvailable()) {
            Log.debug("LocationTrackingService", "Stopping locator " + locationTrackingProvider)
            locationTrackingProvider.removeListener(locationListener)
            locationTrackingProvider.removeListener(paidWaitingProvider)
            locationTrackingProvider.stopTracking()
        }
        // Passing true also removes the notification. stopSelf then leads to onDestroy, which
        // repeats the provider teardown only if isLocationAvailable still returns true.
        stopForeground(true)
        geofenceProvider.stopMonitoring()
        stopSelf()
    }

    /**
     * Applies the given locale to the service's resources.
     * @param newLocale - new locale for the app.
     */
    private fun applyLocale(newLocale: Locale) {
        // A fresh Configuration that carries only the locale is pushed into this service's
        // resources, so later getString calls for notifications use that language. setLocale is
        // used from API 24 onward, and the locale field before that.
        val applicationResources = this.resources
        val applicationConfiguration = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applicationConfiguration.setLocale(newLocale)
        } else {
            @Suppress("DEPRECATION")
            applicationConfiguration.locale = newLocale
        }

        @Suppress("DEPRECATION")
        applicationResources.updateConfiguration(applicationConfiguration, applicationResources.displayMetrics)
    }

    override fun onBind(intent: Intent): IBinder? {
        return messenger.binder
    }

    /**
     * Reapplies the language from countryProvider after every configuration change, so a system
     * change does not replace it in this service's resources.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        applyLocale(countryProvider.getCurrentLanguage().systemLocale)
    }

    override fun onCreate() {
        // Injection runs before super.onCreate and before anything below reads the lateinit
        // providers.
        AndroidInjection.inject(this)
        super.onCreate()

        Log.info("LocationTrackingService", "onCreate")

        // Подписка на уведомления о регистрации SoftPOS
        ContextCompat.registerReceiver(this, registrationReceiver, IntentFilter("com.tap2go.softpos.registration.NOTIFICATION"), ContextCompat.RECEIVER_EXPORTED)

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Выставляем текущий язык на основании настроек пользователя
        disposables.add(countryProvider.observeLanguage().applySchedulers().subscribe { applyLocale(it.systemLocale) })

        // Отображение нотификаций после локального оповещения о платном ожидании.
        disposables.add(paidWaitingProvider.observeNotifications().applyFlowableSchedulers().subscribe { showOrderChangeNotification(it) })

        // Подписка на изменение конфигурации отслеживания пользователя
        disposables.add(courierActivityConfigProvider.observeConfig().applySchedulers().subscribe { updateCourierActivity(it) })
        // The check loop starts here whether or not tracking is ever requested.
        mainHandler.post(locationCheckTask)
    }

    override fun onDestroy() {
        // Stopped directly (stopService) rather than by message 1063: the locator stops with the
        // service.
        if (locationTrackingProvider.isLocationAvailable()) {
            locationTrackingProvider.removeListener(locationListener)
            locationTrackingProvider.removeListener(paidWaitingProvider)
            locationTrackingProvider.stopTracking()
            geofenceProvider.stopMonitoring()
        }
        // Subscriptions, the check loop and the receiver registered in onCreate are all released
        // before super.onDestroy.
        disposables.dispose()
        mainHandler.removeCallbacks(locationCheckTask)
        unregisterReceiver(registrationReceiver)
        super.onDestroy()

        Log.info("LocationTrackingService", "onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, which the system passes when it restarts a START_STICKY service after its
        // process was killed, returns without starting tracking. Any action other than
        // LOCATION_SERVICE_START_TRACKING is also ignored, and every path asks for sticky restart.
        Log.info("LocationTrackingService", "onStartCommand: ${intent?.action ?: "undefined"}")
        when (intent?.action) {
            null -> return Service.START_STICKY
            "LOCATION_SERVICE_START_TRACKING" -> startTracking()
        }
        return Service.START_STICKY
    }

    private fun buildForegroundNotification(context: Context, title: String?, message: String?): Notification {
        val notificationIntent = MainActivity.createIntent(context)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity and
        // refreshes its extras on each build. FLAG_MUTABLE supplies the explicit mutability flag
        // that Android 12 and later require.
        val pendingIndent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        // The notification is ongoing and not auto-cancelled, so the user cannot dismiss it while
        // the service is in the foreground. setOnlyAlertOnce keeps repeated startForeground calls
        // from alerting again.
        val builder = NotificationCompat.Builder(context)
                .setContentText(message)
                .setContentTitle(title)
                .setSmallIcon(AppNotificationManager.getNotificationIcon())
                .setAutoCancel(false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIndent)
                .setChannelId(AppNotificationChannel.LOCATION_TRACKING.id)

        return builder.build()
    }

    private fun updateCourierActivity(config: CourierActivityConfig) {
        // The config values are forwarded unchanged; only the first argument is fixed here.
        locationTrackingProvider.configureTracking(
                102,        // приоритет точности локации
                config.minTime,
                config.minDistance,
                config.desiredAccuracy)
        // Sets the provider's own interval from the config, separately from the trackingInterval
        // that paces locationCheckTask.
        locationTrackingProvider.setTrackingInterval(config.trackingInterval)
    }

    // Создание и отображение нотификаций о платном ожидании.
    private fun showOrderChangeNotification(event: LocalPushNotification) {
        // event.orderId!! throws a NullPointerException inside the subscription when the event has
        // no order id.
        val notificationTitle = getString(R.string.order_paid_waiting_title, event.orderId!!)
        val notificationText = getString(R.string.order_paid_waiting_text)
        // FLAG_ACTIVITY_CLEAR_TASK is added on top of whatever flags getNotificationIntent already
        // set.
        val notificationIntent = OrderDetailsActivity.getNotificationIntent(this, event.orderId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val channelToUse = AppNotificationChannel.ORDER_CHANGES

        // The title's hashCode serves as the notification id. Since the title contains the order
        // id, a repeat event for the same order replaces its earlier notification, while other
        // orders usually get their own.
        AppNotificationManager.getInstance().showNotification(this, notificationTitle, notificationText, notificationIntent, channelToUse, notificationTitle.hashCode())
    }
}

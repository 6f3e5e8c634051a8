/*
 * Builds the app-wide dependencies from the application object: preference-backed stores, system
 * services, API clients made through api.ApiClientBuilder, and the objects that need them. The
 * module holds no fields. Apart from system services, object declarations and the application
 * itself, each call builds a fresh instance. The two courier adapter lambdas read the requisite
 * keys when they run, not when they are created. They are then bundled into GsonAdaptersRegistrar,
 * which registers them on a GsonBuilder together with a date-time adapter.
 */
package com.zenberel.delivery.di

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.google.gson.GsonBuilder
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.location.LocationPermissionManager
import com.zenberel.delivery.location.LocationTrackingManager
import com.zenberel.delivery.model.AuthorizationProvider
import com.zenberel.delivery.model.CompetitorsProvider
import com.zenberel.delivery.model.SetInstalledAppsApi
import com.zenberel.delivery.model.messages.notifications.NotificationsApi
import com.zenberel.delivery.model.messages.notifications.NotificationsList
import com.zenberel.delivery.ui.orders.OrderCheckInPresenter
import orderapi.OrderInteractor
import ji.ConnectionHolder
import org.json.JSONObject
import ru.mibetec.base.utils.AppPreferences
import ru.mibetec.base.utils.AuthorizationStateProvider
import ru.mibetec.base.utils.LocationPermissionProvider
import ru.mibetec.base.utils.getOptionalJsonObject
import ru.mibetec.base.utils.getOptionalString
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus
import ru.mibetec.model.courieractivity.CourierActivityProvider
import ru.mibetec.model.vehicle.VehicleProvider
import xm.BackgroundStatusProvider
import abtesting.AbTestingProvider
import time.Clock

object ApplicationModule {

    /**
     * The DApplication is handed back unchanged as an Application. provideContext and
     * provideDApplicationUtils do the same under other types, so all three yield one shared
     * object.
     */
    fun provideApplication(application: DApplication): Application = application

    fun provideContext(application: Application): Context { return application }

    fun provideDApplicationUtils(application: DApplication): AppPreferences {
        return application
    }

    fun provideSettingsStore(context: Context): ConnectionHolder {
        // The preferences file is named after ConnectionHolder's fully qualified class name, so
        // renaming or moving that class points it at a different file and values stored earlier
        // are no longer seen.
        val sharedPreferences = context.getSharedPreferences(ConnectionHolder::class.java.name, Context.MODE_PRIVATE)
        return ConnectionHolder(sharedPreferences)
    }

    fun provideAuthorizationProvider(context: Context): AuthorizationProvider {
        val sharedPreferences = context.getSharedPreferences("authorization", Context.MODE_PRIVATE)
        return AuthorizationProvider(sharedPreferences)
    }

    fun provideLocationPermissionProvider(): ru.mibetec.base.utils.LocationPermissionProvider {
        // Returns the shared object itself rather than a new instance, so every consumer gets the
        // same LocationPermissionProvider.
        return LocationPermissionManager
    }

    fun provideAutoClickerDetector(): ru.mibetec.base.utils.AutoClickerDetector {
        return ru.mibetec.base.utils.AutoClickerDetector
    }

    fun provideCourierEntityAdapter(requisitesProviderContract: remote.RemoteSource<List<com.zenberel.delivery.model.user.requisites.structure.Requisite>>): ru.mibetec.model.courier.remote.CourierAdapters.Entity {
        // The lambda runs on each deserialization: the incoming value is turned back into text,
        // parsed with org.json, and combined with the requisite keys.
        return ru.mibetec.model.courier.remote.CourierAdapters.Entity { it ->
            val json = JSONObject(it.toString())
            // value() is called on every parse, not once at injection time, so a changed requisite
            // list is picked up by the next courier parsed.
            val requisites = requisitesProviderContract.value().map { it.key }
            CourierEntity.fromJson(json, requisites)
        }
    }

    fun provideCourierWithRelationsAdapter(requisitesProviderContract: remote.RemoteSource<List<com.zenberel.delivery.model.user.requisites.structure.Requisite>>): ru.mibetec.model.courier.remote.CourierAdapters.FullModel {
        return ru.mibetec.model.courier.remote.CourierAdapters.FullModel { it ->
            val requisites = requisitesProviderContract.value().map { it.key }
            val json = JSONObject(it.toString())
            // getJSONObject throws JSONException when "courier" is missing, so such a payload
            // fails the whole parse; the other two parts are optional.
            val courierJson = json.getJSONObject("courier")
            val courier = CourierEntity.fromJson(courierJson, requisites)
            val contractJson = json.getOptionalJsonObject("contracts_statistics")
            // Example: a payload with no "contracts_statistics" object gets an empty
            // ContractsStatistics() rather than null.
            val contractsStatistics = if (contractJson != null) {
                ru.mibetec.model.courier.local.models.ContractsStatistics(contractJson)
            } else {
                ru.mibetec.model.courier.local.models.ContractsStatistics()
            }
            // If "courier_device" or its "status" is absent, the chain yields null and the status
            // falls back to DeviceStatus.APPROVED.
            val deviceStatusJson = json.getOptionalJsonObject("courier_device")?.getOptionalString("status")?.let {
                DeviceStatus.fromString(it)
            } ?: DeviceStatus.APPROVED

            Courier(courier, contractsStatistics, deviceStatusJson)
        }
    }

    fun provideGsonTypeAdapters(
        courierEntityAdapter: ru.mibetec.model.courier.remote.CourierAdapters.Entity,
        courierFullModelAdapter: ru.mibetec.model.courier.remote.CourierAdapters.FullModel
    ): bn.CourierRecord {
        return GsonAdaptersRegistrar(courierEntityAdapter, courierFullModelAdapter)
    }

    fun provideNotificationsList(builder: api.ApiClientBuilder): NotificationsList {
        val api: NotificationsApi = builder.createApi(NotificationsApi::class, "NotificationsApi")
        return NotificationsList(api)
    }

    fun providePhoneClient(
        apiBuilderContract: api.ApiClientBuilder,
        appConfigProvider: ru.mibetec.model.appconfig.AppConfigProvider,
        orderProviderContract: ru.mibetec.model.order.OrderProvider,
        orderListItemsProvider: ru.mibetec.model.order_list.OrderListProvider,
        checkInProvider: ru.mibetec.model.checkin.CheckInProvider,
        courierProvider: ru.mibetec.model.courier.CourierProvider,
        npsSurveyProvider: ru.mibetec.model.nps_survey.NpsSurveyProvider,
        country: ru.mibetec.base.model.country.Country,
        chat: session.Chat,
        autoClickerDetector: ru.mibetec.base.utils.AutoClickerDetector,
        locationTrackingProvider: ru.mibetec.model.location.LocationTrackingProvider,
        clock: time.Clock,
        strings: ru.mibetec.base.resource.strings.StringResources,
        orderAbandonApi: orderapi.OrderApi,
        apiTemplateFormatterContract: templates.ApiTemplateFormatter,
        vehicleProviderContract: VehicleProvider,
        abTestingProvider: AbTestingProvider
    ): OrderCheckInPresenter {
        // Arguments are positional and follow OrderCheckInPresenter's constructor, not this
        // parameter list: orderAbandonApi goes first, and the OrderInteractor client is created
        // inline as the eleventh argument. Swapping two arguments of the same type would still
        // compile but wire the wrong objects.
        return OrderCheckInPresenter(
            orderAbandonApi,
            appConfigProvider,
            orderProviderContract,
            orderListItemsProvider,
            checkInProvider,
            courierProvider,
            npsSurveyProvider,
            country,
            chat,
            autoClickerDetector,
            apiBuilderContract.createApi(OrderInteractor::class, "OrderApi"),
            locationTrackingProvider,
            clock,
            strings,
            apiTemplateFormatterContract,
            vehicleProviderContract,
            abTestingProvider
        )
    }

    fun provideCompetitorsProvider(
        builder: api.ApiClientBuilder,
        country: ru.mibetec.base.model.country.Country,
        provider: ru.mibetec.model.courier.CourierProvider
    ): CompetitorsProvider {
        return CompetitorsProvider(builder.createApi(SetInstalledAppsApi::class, "SetInstalledAppsApi"), country, provider)
    }

    fun provideConnectivityManager(context: Context): ConnectivityManager {
        // A null result from getSystemService would make this cast throw instead of returning
        // null.
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun provideLocationTracker(
        authorizationStateProvider: AuthorizationStateProvider,
        clock: Clock,
        context: Context,
        courierActivityProvider: CourierActivityProvider,
        locationPermissionProvider: LocationPermissionProvider,
        backgroundStatusProvider: BackgroundStatusProvider
    ): LocationTrackingManager {
        // ActivityManager is looked up here from the given context rather than injected, and is
        // passed as the sixth argument.
        return LocationTrackingManager(
            authorizationStateProvider,
            clock,
            context,
            courierActivityProvider,
            locationPermissionProvider,
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager,
            backgroundStatusProvider
        )
    }

    fun provideMainHandler(): Handler {
        // Each call creates a new Handler on the main looper, so anything posted through it runs
        // on the main thread.
        return Handler(Looper.getMainLooper())
    }

    fun provideWifiManager(context: Context): WifiManager {
        // The lookup always goes through the application context, whatever context is passed; the
        // !! throws NullPointerException if no such service is returned.
        return ContextCompat.getSystemService(context.applicationContext, WifiManager::class.java)!!
    }

    fun provideTelephonyManager(context: Context): TelephonyManager {
        return ContextCompat.getSystemService(context.applicationContext, TelephonyManager::class.java)!!
    }

    /**
     * Implements bn.CourierRecord by registering three type adapters. The internal constructor
     * limits construction to this module, as provideGsonTypeAdapters does.
     */
    class GsonAdaptersRegistrar internal constructor(
        private val entityAdapter: ru.mibetec.model.courier.remote.CourierAdapters.Entity,
        private val fullModelAdapter: ru.mibetec.model.courier.remote.CourierAdapters.FullModel
    ) : bn.CourierRecord {
        override fun configure(builder: GsonBuilder) {
            builder.registerTypeAdapter(CourierEntity::class.java, entityAdapter)
            builder.registerTypeAdapter(Courier::class.java, fullModelAdapter)
            // Joda DateTime values get their own adapter, created fresh on each configure call.
            builder.registerTypeAdapter(org.joda.time.DateTime::class.java, api.DateTimeAdapter())
        }
    }
}

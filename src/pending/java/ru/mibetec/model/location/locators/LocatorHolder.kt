package ru.mibetec.model.location.locators

import android.content.Context
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import org.joda.time.Duration
import org.joda.time.Seconds
import bq.TestUtilsProvider
import kotlin.reflect.KClass
import ru.mibetec.base.logging.Log
import ru.mibetec.base.logging.Logger
import ru.mibetec.model.analytics.events.DefaultLocationFoundEvent
import ru.mibetec.model.analytics.events.DefaultLocationNotFoundEvent
import ru.mibetec.model.analytics.events.DefaultLocatorMalfunctionEvent
import ru.mibetec.model.analytics.events.DefaultLocatorUnavailableEvent
import ru.mibetec.model.analytics.events.PlayServiceLocationFoundEvent
import ru.mibetec.model.analytics.events.PlayServiceLocationNotFoundEvent
import ru.mibetec.model.analytics.events.PlayServiceLocatorMalfunctionEvent
import ru.mibetec.model.analytics.events.PlayServiceLocatorUnavailableEvent
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courieractivity.CourierActivityProvider
import ru.mibetec.model.location.LocationAnalytics
import ru.mibetec.model.location.filters.DefaultFilter
import time.Clock

class LocatorHolder(
    private val appConfigProvider: AppConfigProvider,
    private val clock: Clock,
    private val context: Context,
    private val courierActivityProvider: CourierActivityProvider,
    private val testUtilsProvider: TestUtilsProvider
) : LocatorRegistry {
    /**
     * Keyed by class, so every instance of one locator type shares a single status.
     */
    private val malfunctionStatus = HashMap<KClass<out BaseLocationTracker>, Boolean>()

    private var currentLocator: BaseLocationTracker? = null
    override fun reset() {
        currentLocator = null
    }

    /**
     * Compares classes, not instances, so any locator of the current type counts as current.
     */
    override fun isCurrent(locator: BaseLocationTracker) =
        currentLocator?.javaClass == locator.javaClass

    override fun setMalfunctioning(locator: BaseLocationTracker, value: Boolean) {
        malfunctionStatus[locator::class] = value
    }

    override fun isMalfunctioning(locator: BaseLocationTracker): Boolean {
        // With no record this returns false; hasMalfunctionRecord tells "never recorded" apart
        // from "recorded false".
        return malfunctionStatus[locator::class] ?: false
    }

    override fun hasMalfunctionRecord(locator: BaseLocationTracker): Boolean {
        return malfunctionStatus.containsKey(locator::class)
    }

    private fun isMalfunctioning(locatorClass: KClass<out BaseLocationTracker>) =
        malfunctionStatus[locatorClass] ?: false

    /**
     * Each locator gets its own filter, so filter caches are never shared between locators.
     */
    private fun createFilter(): DefaultFilter {
        return DefaultFilter(appConfigProvider, courierActivityProvider)
    }


    private fun activityConfig() = courierActivityProvider.activityConfig

    fun createLocator(
        // Balanced power/accuracy priority
        priority: Int = 102,
        trackingInterval: Duration = activityConfig().trackingInterval,
        minTrackingInterval: Duration = activityConfig().minTrackingInterval,
        minAccuracy: Long = activityConfig().requiredAccuracy,
        maxTimeToAcquireLocation: Seconds = appConfigProvider.appConfig.maxTimeToAcquireLocation
    ): BaseLocationTracker {
        // Play Services is used only when availability returns SUCCESS, test mode is off, and
        // PlayServicesLocator isn't marked malfunctioning. Otherwise DefaultLocator is built.
        val isGooglePlayServiceAvailable = try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (ex: Exception) {
            Log.e("Cannot determine google play services availability", ex)
            // An exception from the availability check is treated as unavailable.
            false
        }.let { inputIsGooglePlayServiceAvailable ->
            if (!inputIsGooglePlayServiceAvailable || testUtilsProvider.isPlayServicesTestModeEnabled() || isMalfunctioning(
                    PlayServicesLocator::class
                )
            ) {
                false
            } else {
                inputIsGooglePlayServiceAvailable
            }
        }

        // Both locator types get the same preferences file.
        val locationDataStore =
            context.getSharedPreferences("locator_malfunctioning", Context.MODE_PRIVATE)

        // Logs the class-to-status map to show why a locator type was picked.
        Logger.d("Location Debug") { malfunctionStatus.entries.joinToString() }

        return if (isGooglePlayServiceAvailable) {
            PlayServicesLocator(
                LocationServices.getFusedLocationProviderClient(context),
                clock,
                priority,
                trackingInterval,
                minTrackingInterval,
                minAccuracy,
                testUtilsProvider.isPlayServicesTestModeEnabled(),
                analytics = LocationAnalytics(
                    LocationAnalytics.Config(
                        "PlayServiceLocator",
                        PlayServiceLocationFoundEvent,
                        PlayServiceLocationNotFoundEvent,
                        PlayServiceLocatorUnavailableEvent,
                        PlayServiceLocatorMalfunctionEvent
                    ),
                    locationDataStore
                ),
                createFilter(),
                maxTimeToAcquireLocation,
                this
            )
        } else {
            DefaultLocator(
                ContextCompat.getSystemService(context, LocationManager::class.java)!!,
                clock,
                priority,
                trackingInterval,
                minTrackingInterval,
                minAccuracy,
                testUtilsProvider.isDefaultLocatorTestModeEnabled(),
                analytics = LocationAnalytics(
                    LocationAnalytics.Config(
                        "DefaultLocator",
                        DefaultLocationFoundEvent,
                        DefaultLocationNotFoundEvent,
                        DefaultLocatorUnavailableEvent,
                        DefaultLocatorMalfunctionEvent
                    ),
                    locationDataStore
                ),
                createFilter(),
                maxTimeToAcquireLocation,
                this
            )
        }
    }

    /**
     * The locator is built once and cached. Defaults are read from config only at creation.
     * reset() forces a rebuild, which re-checks availability and malfunction status.
     */
    fun getLocator() = currentLocator ?: createLocator().also {
        currentLocator = it
    }
}

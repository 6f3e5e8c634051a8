/*
 * Facade over location tracking that delegates start, stop, listeners and parameters to the shared
 * locator from LocatorHolder, and delegates reporting and submitting to CourierActivityProvider.
 * For one-off fixes, acquireCurrentLocation creates its own locator per call and listens until a
 * fix meets the target accuracy or the timeout fires. On timeout it falls back to a stored fix
 * within the acceptable accuracy, and the locator is stopped in every outcome.
 * prepareCheckInLocation builds on this, choosing among the last known location, a fresh fix or an
 * error according to the configured check type and maximum check-in distance.
 */
package ru.mibetec.model.location

import android.location.Location
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.joda.time.Duration
import org.joda.time.Seconds
import ru.mibetec.base.utils.GeoUtils
import ru.mibetec.base.utils.Optional
import ru.mibetec.base.utils.emitSuccess
import ru.mibetec.base.utils.LocationPermissionProvider
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CheckinLocationFailed
import ru.mibetec.model.analytics.events.CheckinLocationRequested
import ru.mibetec.model.analytics.events.CheckinLocationSucceeded
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.appconfig.client.local.CheckinLocationCheckType
import ru.mibetec.model.courieractivity.CourierActivityProvider
import ru.mibetec.model.courieractivity.local.ActivityStore
import ru.mibetec.model.courieractivity.local.CourierLocation
import ru.mibetec.model.location.exceptions.InvalidCheckInLocationException
import ru.mibetec.model.location.exceptions.LocationUnavailableException
import ru.mibetec.model.location.exceptions.NoLocationPermissionException
import ru.mibetec.model.location.exceptions.TooFarLocationException
import ru.mibetec.model.location.locators.BaseLocationTracker
import ru.mibetec.model.location.locators.LocatorHolder

/**
 * Фасад, инкапсулирующий взаимодействие с [BaseLocationTracker] и [CourierActivityProvider].
 * Если location tracking необходим, то предпочтительно обращаться к фасаду,
 * а не напрямую к провайдерам.
 */
class LocationTrackingProvider(
    private val appConfigProvider: AppConfigProvider,
    private val courierActivityProvider: CourierActivityProvider,
    private val locatorHolder: LocatorHolder,
    private val locationPermissionProvider: LocationPermissionProvider
) {

    companion object {
        /**
         * Compared with Location.accuracy, so in meters: a fix within 300 m ends a check-in
         * request at once, and one within 2000 m is kept as a fallback.
         */
        private const val PREFERABLE_CHECKIN_LOCATION_ACCURACY = 300L
        private const val ACCEPTABLE_CHECKIN_LOCATION_ACCURACY = 2000L
    }

    /**
     * Both getters are re-read from their providers on every access, so calls always reach
     * whatever store and locator the providers currently return.
     */
    private val activityStore: ActivityStore get() = courierActivityProvider.getActivityStore()
    private val locator: BaseLocationTracker get() = locatorHolder.getLocator()

    /** Прислать данные о локации **/
    fun reportLocation(location: Location) {
        courierActivityProvider.reportLocation(location.toCourierLocation())
    }

    /** Добавить слушатель локации **/
    @Suppress("unused")
    fun addListener(listener: LocationListener2) {
        locator.addListener(listener)
    }

    /** Выставить интервал трекинга пользователя **/
    fun setTrackingInterval(interval: Duration) {
        courierActivityProvider.setTrackingInterval(interval)
    }

    /** Запустить трекинг локации пользователя **/
    fun startTracking() {
        locator.startTracking()
    }

    /** Остановить трекинг локации пользователя **/
    fun stopTracking() {
        locator.stopTracking()
    }

    /** Настроить параметры локации пользователя **/
    @Suppress("MemberVisibilityCanBePrivate")
    fun configureTracking(priority: Int, trackingInterval: Duration, fastestInterval: Duration, maxWaitTime: Long) {
        locator.updateParameters(priority, trackingInterval, fastestInterval, maxWaitTime)
    }

    /** Метод запроса локации с настраиваемыми параметрами **/
    fun acquireCurrentLocation(
        targetAccuracy: Long = activityStore.locationAccuracy,
        acceptableAccuracy: Long = activityStore.locationAccuracy,
        timeout: Duration = appConfigProvider.config.acquireTimeout.toStandardDuration()
    ): Single<Location> {
        // Permission is checked when the method is called, not when the Single is subscribed.
        if (!locationPermissionProvider.hasPermission()) {
            return Single.error(NoLocationPermissionException())
        }

        // A separate locator made per request, so the shared locator's settings are not changed;
        // it is stopped in doFinally.
        val tracker = locatorHolder.createLocator(
            100,
            Duration.millis(3000),
            Duration.millis(500),
            acceptableAccuracy,
            Seconds.seconds(5)
        )
        // Mutable holder shared between the listener, which writes fallback fixes, and the error
        // handler, which reads them after a timeout.
        val bestReceivedLocation = Ref.ObjectRef<Location>()

        return Single.create { source: SingleEmitter<Location> ->
            subscribeToLocationUpdates(tracker, targetAccuracy, acceptableAccuracy, bestReceivedLocation, source)
        }.timeout(timeout.millis, TimeUnit.MILLISECONDS)
            .onErrorResumeNext { error ->
                bestReceivedLocation.element?.let { location ->
                    Single.just(location)
                } ?: run {
                    Single.error(LocationUnavailableException(error))
                }
            }.doFinally { releaseLocator(tracker) }
    }

    private fun subscribeToLocationUpdates(
        impl: BaseLocationTracker, targetAccuracy: Long, acceptableAccuracy: Long,
        bestReceivedLocation: Ref.ObjectRef<Location>, source: SingleEmitter<Location>
    ) {
        // The listener is attached before tracking starts, so no early update arrives without it.
        impl.addListener(
            SingleLocationListener(this@LocationTrackingProvider, targetAccuracy, source, acceptableAccuracy, bestReceivedLocation)
        )

        impl.startTracking()
    }

    private fun releaseLocator(impl: BaseLocationTracker) {
        impl.stopTracking()
    }

    @Suppress("unused")
    fun removeListener(listener: LocationListener2) {
        locator.removeListener(listener)
    }

    /**
     * Uses the default accuracies from the activity store with a 10-second timeout, then submits
     * the fix.
     */
    fun forceImmediateLocationUpdate(): Completable =
        acquireCurrentLocation(
            timeout = Duration.standardSeconds(10)
        ).flatMapCompletable { location -> courierActivityProvider.submit(location.toCourierLocation(), false) }

    fun submitLocation(location: Location): Completable =
        courierActivityProvider.submit(location.toCourierLocation(), false)

    override fun toString() =
        "LocationTrackingProvider@${System.identityHashCode(this)}($locator@${System.identityHashCode(locator)})"

    private fun Location.toCourierLocation() = CourierLocation(this)

    private class SingleLocationListener(
        private val provider: LocationTrackingProvider, private val targetAccuracy: Long,
        private val emitter: SingleEmitter<Location>, private val acceptableAccuracy: Long,
        private val bestReceivedLocation: Ref.ObjectRef<Location>
    ) : LocationListener2 {

        // Each update is also passed to the shared locator, so it sees fixes gathered by one-off
        // requests.
        override fun onLocationChanged(newLocation: Location) {
            provider.locator.processLocation(newLocation)
            // Only a fix within the target accuracy completes the Single. A fix within the
            // acceptable accuracy replaces the stored one even if an earlier stored fix was more
            // accurate.
            if (newLocation.accuracy <= targetAccuracy) {
                emitter.emitSuccess(newLocation)

            } else if (newLocation.accuracy <= acceptableAccuracy) {
                bestReceivedLocation.element = newLocation
            }

        }

        // A lost location doesn't fail the request; only the timeout ends it without a
        // target-accuracy fix.
        override fun onLocationLost() { // do nothing
        }
    }

    /** Вернуть последнюю полученную локацию **/
    fun getLastLocation() = locator.lastLocation

    fun lastLocation() = getLastLocation()

    fun requestCurrentLocation(): Single<Location> = acquireCurrentLocation()

    /**
     * Returns the locator's isLocationFake flag.
     */
    fun isLocating() = locator.isLocationFake

    /**
     * Returns whether the locator is tracking.
     */
    fun isLocationAvailable() = locator.isTracking

    /**
     * Получение Location для работы с чекином
     *
     * В зависимости от настроек [AppConfigProvider.config] производит:
     * * [CheckinLocationCheckType.NONE] - возврат местоположения [Optional] независимо ни от чего
     * * [CheckinLocationCheckType.OPTIONAL] - попытка определения правильной локации и возврат текущей позиции если неудача определения
     * * [CheckinLocationCheckType.REQUIRED] - попытка определения правильной локации и выброс ошибки если неудача определения
     */
    fun prepareCheckInLocation(targetLat: Double, targetLon: Double): Single<Optional<Location>> {
        val config = appConfigProvider.config
        val regularCheckinLocationCheckType = config.checkinLocationCheckType
        // With NONE, the last location is returned without any check, and it may be empty.
        return if (regularCheckinLocationCheckType == CheckinLocationCheckType.NONE) {
            Single.just(Optional(getLastLocation()))
        } else {
            val maxCheckinDistance = appConfigProvider.locationSettings.maxCheckinDistance
            val start = getLastLocation()
            // Fast path: a last location within the maximum distance is returned without a fresh
            // request or analytics. Example: limit 200 and last location 150 m away returns it at
            // once.
            if (start != null && GeoUtils.distance(targetLat, targetLon, start.latitude, start.longitude) <= maxCheckinDistance) {
                Single.just(Optional(start))
            } else {
                Analytics.track(CheckinLocationRequested)

                // Uses the default acquire timeout from config.
                acquireCurrentLocation(
                    PREFERABLE_CHECKIN_LOCATION_ACCURACY,
                    ACCEPTABLE_CHECKIN_LOCATION_ACCURACY
                )
                    .map { Optional(it) }
                    .onErrorResumeNext { error ->
                        when (regularCheckinLocationCheckType) {
                            // если нет строго требования локации для чекинов, то fallback на старый локатор
                            CheckinLocationCheckType.REQUIRED -> Single.error(error)
                            else -> Single.just(Optional(getLastLocation()))
                        }
                    }.doOnSuccess { (location) ->
                        if (regularCheckinLocationCheckType == CheckinLocationCheckType.REQUIRED) {
                            // A throw in doOnSuccess turns the success into an error, so doOnError
                            // then tracks CheckinLocationFailed. Example: limit 200 and a fix 350
                            // m away gives TooFarLocationException(location, 350). OPTIONAL
                            // accepts any distance and even an empty location.
                            if (location == null) throw InvalidCheckInLocationException()

                            val distance = GeoUtils.distance(targetLat, targetLon, location.latitude, location.longitude)
                            if (distance > maxCheckinDistance) {
                                throw TooFarLocationException(location, distance)
                            }
                        }
                        // Reached only when the REQUIRED checks pass or are not applied.
                        Analytics.track(CheckinLocationSucceeded)
                    }.doOnError { Analytics.track(CheckinLocationFailed) }
            }
        }
    }
}

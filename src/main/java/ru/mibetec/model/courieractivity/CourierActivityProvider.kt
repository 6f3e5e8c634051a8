package ru.mibetec.model.courieractivity

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.mibetec.model.courieractivity.local.ActivityStore
import ru.mibetec.model.courieractivity.local.CourierActivityConfig
import ru.mibetec.model.courieractivity.local.CourierLocation
import ru.mibetec.model.courieractivity.remote.CourierActivityApi
import time.Clock

/**
 * The courier's activity as the server sees it: the tracking settings it asks for, the locations
 * sent to it, and when the app was last in use.
 */
class CourierActivityProvider(
    private val api: CourierActivityApi,
    private val activityStore: ActivityStore,
    private val clock: Clock
) {
    private val config = BehaviorSubject.createDefault(CourierActivityConfig())

    @Volatile
    private var lastSubmitTime: DateTime? = null

    val activityConfig: CourierActivityConfig get() = config.value!!

    fun getActivityStore(): ActivityStore = activityStore

    fun observeConfig(): Observable<CourierActivityConfig> = config.hide()

    /**
     * Loads the tracking settings once at app start.
     */
    fun start() {
        refreshConfig().subscribe({ }, { })
    }

    fun refreshConfig(): Completable =
        api.getConfig()
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                activityStore.locationAccuracy = it.requiredAccuracy
                config.onNext(it)
            }
            .ignoreElement()

    /**
     * Going to or from the background both count as the app being in use now.
     */
    fun onAppStateChanged() {
        activityStore.lastForegroundTime = clock.now()
    }

    fun getLastForegroundTime(): DateTime? = activityStore.lastForegroundTime

    fun setLastOrdersUpdateTime(time: DateTime) {
        activityStore.lastOrdersUpdateTime = time
    }

    fun setTrackingInterval(interval: Duration) {
        activityStore.trackingInterval = interval
    }

    /**
     * Tracking restarts from the settings last loaded.
     */
    fun onTrackingStarted() {
        config.onNext(config.value!!)
    }

    /**
     * Sends the fix in the background once a tracking interval has passed since the last one sent.
     */
    fun reportLocation(location: CourierLocation) {
        val interval = activityStore.trackingInterval ?: activityConfig.trackingInterval
        val last = lastSubmitTime
        if (last != null && last.plus(interval).isAfter(clock.now())) return
        submit(location, true).subscribe({ }, { })
    }

    fun submit(location: CourierLocation, isBackground: Boolean): Completable =
        api.submitLocation(CourierActivityApi.LocationRequest(location, isBackground))
            .subscribeOn(Schedulers.io())
            .doOnComplete { lastSubmitTime = clock.now() }
}

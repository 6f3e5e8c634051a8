package com.zenberel.delivery.model.order.waiting

import android.location.Location
import com.zenberel.delivery.notifications.push_services.local.LocalPushNotification
import com.zenberel.delivery.notifications.push_services.local.NotificationType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.location.LocationListener2
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.Order
import time.Clock

/**
 * Follows the paid waiting at the points of the orders that are watched through [observeWaiting].
 * A point's paid waiting runs from its start while the courier stays within the check-in distance
 * of it; it stops when the courier is seen farther away or the location is lost. A stopped waiting
 * is kept as a record and announced through [observeNotifications].
 */
class PaidWaitingProvider(
    private val orderProvider: OrderProvider,
    private val appConfigProvider: AppConfigProvider,
    private val clock: Clock
) : LocationListener2 {

    /** A paid waiting at a point that has stopped at [endTime]. */
    data class WaitingRecord(
        val orderId: String,
        val addressId: String,
        val startTime: DateTime,
        val endTime: DateTime
    )

    private val orders = HashMap<String, Order>()
    private val records = BehaviorSubject.createDefault<List<WaitingRecord>>(emptyList())
    private val notifications = PublishSubject.create<LocalPushNotification>()

    /**
     * The stopped waitings of the order, of one of its points when [addressId] is given. The
     * order is followed while the result is observed.
     */
    fun observeWaiting(orderId: String, addressId: String?): Observable<List<WaitingRecord>> {
        val orderUpdates = orderProvider.observeOrder(orderId)
            .doOnNext { synchronized(orders) { orders[orderId] = it } }
            .ignoreElements()
            .onErrorComplete()
        return records
            .map { list -> list.filter { it.orderId == orderId && (addressId == null || it.addressId == addressId) } }
            .mergeWith(orderUpdates)
            .doOnDispose { synchronized(orders) { orders.remove(orderId) } }
    }

    fun getWaitingRecord(orderId: String, addressId: String): WaitingRecord? =
        records.value.orEmpty().lastOrNull { it.orderId == orderId && it.addressId == addressId }

    /** The local pushes raised when a paid waiting stops. */
    fun observeNotifications(): Flowable<LocalPushNotification> =
        notifications.toFlowable(BackpressureStrategy.BUFFER)

    override fun onLocationChanged(newLocation: Location) {
        val maxDistance = appConfigProvider.appConfig.maxCheckinDistance
        stopWaitings { lat, lon ->
            val distance = FloatArray(1)
            Location.distanceBetween(newLocation.latitude, newLocation.longitude, lat, lon, distance)
            distance[0] > maxDistance
        }
    }

    override fun onLocationLost() {
        onLocationDisabled()
    }

    /** Without a location the courier can't be seen at a point, so every running waiting stops. */
    fun onLocationDisabled() {
        stopWaitings { _, _ -> true }
    }

    private fun stopWaitings(isAway: (lat: Double, lon: Double) -> Boolean) {
        val now = clock.now()
        val stopped = ArrayList<WaitingRecord>()
        val current = records.value.orEmpty()
        synchronized(orders) {
            for (order in orders.values) {
                for (point in order.points) {
                    val start = point.startPaidWaitingDateTime ?: continue
                    if (!point.isPaidWaiting || start.isAfter(now)) continue
                    if (current.any { it.orderId == order.id && it.addressId == point.id }) continue
                    if (isAway(point.lat, point.lon)) {
                        stopped.add(WaitingRecord(order.id, point.id, start, now))
                    }
                }
            }
        }
        if (stopped.isEmpty()) return
        records.onNext(current + stopped)
        stopped.map { it.orderId }.distinct().forEach {
            notifications.onNext(LocalPushNotification(NotificationType.PAID_WAITING_STOPPED, it))
        }
    }
}

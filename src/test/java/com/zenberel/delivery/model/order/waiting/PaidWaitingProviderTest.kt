/*
 * Checks that a paid waiting at an order point ends only once the courier moves far enough from
 * the point. The order is parsed from server-shaped JSON whose single point already has paid
 * waiting on, started an hour before the fixed clock. The test subscribes to the provider first,
 * then loads the order, then feeds in two locations, and reads each result as the observer's
 * latest emitted list.
 */
package com.zenberel.delivery.model.order.waiting

import android.content.Context
import android.location.Location
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.appconfig.client.local.RemoteConfig
import ru.mibetec.model.appconfig.server.local.AppConfig
import ru.mibetec.model.appconfig.server.remote.AppConfigApi
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.remote.OrderProviderApi
import time.Clock

@RunWith(RobolectricTestRunner::class)
class PaidWaitingProviderTest {
    /**
     * Registers a DateTime reader so that the ISO string of the waiting start becomes a Joda
     * DateTime when Order is parsed.
     */
    private val serverGson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, JsonDeserializer { json, _, _ -> DateTime(json.asString) })
        .create()
    private val order = serverGson.fromJson(
        """{"id":"5","type":"active","points":[{"id":"p1","lat":55.0,"lon":37.0,"is_paid_waiting":true,
            "start_paid_waiting_datetime":"2026-12-16T08:00:00Z"}]}""",
        Order::class.java
    )
    /**
     * Only getOrder matters here; confirmArrival never replies, so no step of the test may wait on
     * it.
     */
    private val orderApi = object : OrderProviderApi {
        override fun getOrder(orderId: String) = Single.just(order)
        override fun markViewed(body: OrderProviderApi.OrderIdRequest) = Completable.complete()
        override fun acceptChanges(body: OrderProviderApi.OrderIdRequest) = Completable.complete()
        override fun confirmArrival(body: OrderProviderApi.ArrivalRequest) = Single.never<OrderProviderApi.ArrivalResponse>()
    }
    private val configApi = object : AppConfigApi {
        override fun getAppConfig() = Single.just(AppConfig())
        override fun getRemoteConfig() = Single.just(RemoteConfig())
    }
    /**
     * The clock and the expected end time use this same instance, so the end time can be compared
     * by equality.
     */
    private val now = DateTime("2026-12-16T09:00:00Z")
    private val clock = object : Clock {
        override fun now() = now
    }

    private fun at(lat: Double, lon: Double) = Location("gps").apply {
        latitude = lat
        longitude = lon
    }

    @Test
    fun aPaidWaitingStopsOnlyWhenTheCourierIsFartherThanTheCheckInDistance() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        val orders = OrderProvider(orderApi)
        val provider = PaidWaitingProvider(orders, AppConfigProvider(configApi, preferences, Gson()), clock)
        // Subscribing before loadOrder lets the observer see the record list change as the order
        // and the locations arrive.
        val waiting = provider.observeWaiting("5", "p1").test()
        orders.loadOrder("5").blockingGet()

        // 0.001 degrees of latitude is about 111 m from the point. The test expects this to be
        // within the default config's check-in distance, so no record exists yet.
        provider.onLocationChanged(at(55.001, 37.0))
        assertEquals(emptyList<PaidWaitingProvider.WaitingRecord>(), waiting.values().last())

        // 0.01 degrees is about 1.1 km, which the test expects to be beyond that distance, closing
        // exactly one record.
        provider.onLocationChanged(at(55.01, 37.0))
        val stopped = waiting.values().last().single()
        // Comparing millis ignores any zone or chronology difference between the two DateTime
        // objects.
        assertEquals(DateTime("2026-12-16T08:00:00Z").millis, stopped.startTime.millis)
        assertEquals(now, stopped.endTime)
    }
}

/*
 * Plain JUnit test of OrderVersionHistoryProvider on top of an OrderProvider whose test API
 * returns whatever served holds. Loading order "5" twice with a changed note makes the history
 * hold the first version as the previous one. Saving the changes and then requesting the previous
 * version clears it again.
 */
package ru.mibetec.model.order.version_history

import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.remote.OrderProviderApi

class OrderVersionHistoryProviderTest {
    private val gson = Gson()
    private var served = order("Old address")
    private val api = object : OrderProviderApi {
        // fromCallable reads served at subscription, so reassigning served changes what the next
        // load returns.
        override fun getOrder(orderId: String) = Single.fromCallable { served }
        override fun markViewed(body: OrderProviderApi.OrderIdRequest) = Completable.complete()
        override fun acceptChanges(body: OrderProviderApi.OrderIdRequest) = Completable.complete()
        override fun confirmArrival(body: OrderProviderApi.ArrivalRequest) = Single.never<OrderProviderApi.ArrivalResponse>()
    }
    private val orders = OrderProvider(api)
    private val history = OrderVersionHistoryProvider(orders, gson)

    /**
     * The note is placed straight into the JSON text with id "5" and no points.
     */
    private fun order(note: String) =
        gson.fromJson("""{"id":"5","type":"active","note":"$note","points":[]}""", Order::class.java)

    /**
     * The !! throws if the history has no value yet; the lookup is keyed by the order currently in
     * served.
     */
    private fun previousNote() = history.versionHistory.value!!.getPreviousVersion(served)?.note

    @Test
    fun aServerChangeKeepsTheVersionSeenBeforeUntilTheCourierAcceptsIt() {
        orders.loadOrder("5").blockingGet()
        // After the first load there is no earlier version.
        assertNull(previousNote())

        served = order("New address")
        orders.loadOrder("5").blockingGet()
        // After the second load with a new note, the version seen before is kept as the previous
        // one.
        assertEquals("Old address", previousNote())

        // andThen subscribes getPreviousVersion only after saveChanges completes.
        orders.saveChanges(served).andThen(history.getPreviousVersion("5")).blockingAwait()
        assertNull(previousNote())
    }
}

/*
 * JUnit tests of OrderListProvider for completed orders. The test API answers each page number
 * from the pages map, and a Clock is fixed at now. The observed state is a pair of list metadata
 * and orders. The tests cover a load's orders, timestamp, hidden reason, next-page flag and fresh
 * refreshId, a second page being appended, a failed third page keeping both loaded pages, and the
 * error a failed first load leaves behind.
 */
package ru.mibetec.model.order_list

import com.google.gson.Gson
import io.reactivex.Single
import java.io.IOException
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_list.remote.OrderListApi
import ru.mibetec.model.order_list.remote.OrderListApi.OrderListResponse
import time.Clock

class OrderListProviderTest {
    private val now = DateTime(2026, 12, 16, 12, 0)
    private val pages = mutableMapOf<Int, Single<OrderListResponse>>()
    private val api = object : OrderListApi {
        // getValue throws for a page the test did not put in, so an unexpected page request fails
        // the test.
        override fun getOrders(type: String, onlyBatches: Boolean, context: String, page: Int) = pages.getValue(page)
        override fun getItem(id: String, itemType: String) = Single.never<OrderListResponse>()
    }
    private val provider = OrderListProvider(api, Order.Type.COMPLETED, object : Clock {
        override fun now() = now
    })

    private fun order(id: String) = Gson().fromJson("""{"id":"$id","points":[]}""", Order::class.java)

    /**
     * hasMore becomes the next-page flag; every response carries the COURIER_IS_NOT_WORKING hidden
     * reason and null for the other fields.
     */
    private fun response(vararg ids: String, hasMore: Boolean) =
        Single.just(OrderListResponse(ids.map(::order), null, OrdersHiddenReason.COURIER_IS_NOT_WORKING, null, hasMore, null))

    /**
     * blockingFirst returns the first state emitted; the tests rely on observeOrders emitting the
     * current state right away.
     */
    private fun state() = provider.observeOrders().blockingFirst()

    @Test
    fun aLoadKeepsItsItemsStateAndANewRefreshId() {
        pages[0] = response("1", "2", hasMore = true)
        provider.loadOrders(OrderListItemsMode.MIXED, OrdersUpdateContext.MANUAL_BY_COURIER).blockingGet()
        val (first, orders) = state()
        assertEquals(listOf("1", "2"), orders.map { it.id })
        assertEquals(now, first.lastUpdated)
        assertEquals(OrdersHiddenReason.COURIER_IS_NOT_WORKING, first.hiddenReason)
        assertTrue(first.hasNextPage)

        provider.loadOrders(OrderListItemsMode.MIXED, OrdersUpdateContext.AUTO_BY_UI).blockingGet()
        // A second load, even with a different update context, gets a new refreshId.
        assertNotEquals(first.refreshId, state().first.refreshId)
    }

    @Test
    fun theNextPageIsAppendedAndItsFailureKeepsThePagesLoaded() {
        pages[0] = response("1", hasMore = true)
        pages[1] = response("2", hasMore = true)
        pages[2] = Single.error(IOException("offline"))
        // updateOrders loads page 0 with order "1"; nextPage then appends page 1 with order "2".
        provider.updateOrders().blockingGet()
        provider.nextPage().blockingAwait()
        assertEquals(listOf("1", "2"), state().second.map { it.id })

        // onErrorComplete swallows the IOException from page 2 so the state can be inspected
        // afterwards.
        provider.nextPage().onErrorComplete().blockingAwait()
        val (failed, orders) = state()
        assertTrue(failed.hasPageError)
        // A page failure is reported through hasPageError rather than the list's error, and
        // loading is finished.
        assertNull(failed.error)
        assertFalse(failed.isLoading)
        assertEquals(listOf("1", "2"), orders.map { it.id })
    }

    @Test
    fun aFailedFirstLoadIsTheListsError() {
        pages[0] = Single.error(IOException("offline"))
        // onErrorReturnItem keeps blockingGet from throwing, so the failure is read only from the
        // state.
        provider.updateOrders().onErrorReturnItem(emptyList()).blockingGet()
        val failed = state().first
        assertTrue(failed.error is IOException)
        // The list counts as not loaded when the first page fails.
        assertFalse(failed.isLoaded)
    }
}

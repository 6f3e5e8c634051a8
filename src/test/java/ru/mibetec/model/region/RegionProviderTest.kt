/*
 * Checks under Robolectric that the region one RegionProvider selects is still the current region
 * for a second RegionProvider built on the same shared preferences. The region API fake always
 * answers with north and south, in that order. The courier API fake fails its three courier calls
 * and completes account deletion. Before each test, io-scheduler work is moved onto the test
 * thread, and the hook is reset after the test.
 */
package ru.mibetec.model.region

import android.content.Context
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.CourierStorage
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.remote.CourierApi
import ru.mibetec.model.region.local.Region
import ru.mibetec.model.region.remote.RegionApi

@RunWith(RobolectricTestRunner::class)
class RegionProviderTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * This one instance is passed to both providers, so anything the first provider writes here
     * can be seen by the restarted one.
     */
    private val preferences = application.getSharedPreferences("regions", Context.MODE_PRIVATE)
    private val north = Region(1, "north", 60.0, 30.0)
    private val south = Region(2, "south", 45.0, 39.0)
    private val api = object : RegionApi {
        override fun getRegions() = Single.just(listOf(north, south))
    }
    private val courierApi = object : CourierApi {
        override fun getCourier() = Single.error<Courier>(IllegalStateException())
        override fun setWorkingStatus(body: CourierApi.WorkingStatusRequest) = Single.error<Courier>(IllegalStateException())
        override fun setTaxiAutoAssign(body: CourierApi.TaxiAutoAssignRequest) = Single.error<Courier>(IllegalStateException())
        override fun deleteAccount(body: CourierApi.DeleteAccountRequest) = Completable.complete()
    }
    private val courierProvider = CourierProvider(
        courierApi,
        CourierStorage(application.getSharedPreferences("courier", Context.MODE_PRIVATE))
    )

    @Before
    fun runIoHere() {
        // The trampoline scheduler runs io work at once on the calling thread, so whatever
        // loadRegions and selectRegion schedule on io has finished before the next line runs.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Clears the hook so later tests get the normal io scheduler again.
        RxJavaPlugins.reset()
    }

    @Test
    fun aSelectedRegionIsTheCurrentOneAfterARestart() {
        val provider = RegionProvider(api, preferences, Gson(), courierProvider)
        provider.loadRegions()
        // Index 1 is south, because the API fake lists north first. blockingAwait waits for the
        // selection to complete and rethrows its error if it fails.
        provider.selectRegion(provider.availableRegions[1]).blockingAwait()

        val restarted = RegionProvider(api, preferences, Gson(), courierProvider)
        // No loadRegions call comes before these checks, so the new provider must hold both
        // regions and south as current from its construction alone.
        assertEquals(listOf(north, south), restarted.availableRegions)
        assertEquals(south, restarted.currentRegion())
    }
}

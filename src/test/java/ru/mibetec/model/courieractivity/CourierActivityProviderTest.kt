/*
 * Robolectric test of how CourierActivityProvider throttles location reports. A test API records
 * each submitted location, and a store over shared preferences backs the provider. A Clock reading
 * the mutable now field lets the test move time forward. Before each test the io scheduler is
 * replaced with trampoline so that submissions finish before the assertions, and all handlers are
 * reset afterwards.
 */
package ru.mibetec.model.courieractivity

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.model.courieractivity.local.ActivityStore
import ru.mibetec.model.courieractivity.local.CourierActivityConfig
import ru.mibetec.model.courieractivity.local.CourierLocation
import ru.mibetec.model.courieractivity.remote.CourierActivityApi
import time.Clock

@RunWith(RobolectricTestRunner::class)
class CourierActivityProviderTest {
    /**
     * Read by the Clock on every call, so the test moves time by reassigning it.
     */
    private var now = DateTime(2026, 12, 16, 12, 0)
    private val sent = mutableListOf<CourierLocation>()
    private val api = object : CourierActivityApi {
        override fun getConfig() = Single.just(CourierActivityConfig())
        // fromAction records the location only when the Completable is subscribed.
        override fun submitLocation(body: CourierActivityApi.LocationRequest) = Completable.fromAction { sent += body.location }
    }
    private val store = ActivityStore(RuntimeEnvironment.getApplication().getSharedPreferences("activity", Context.MODE_PRIVATE))
    private val provider = CourierActivityProvider(api, store, object : Clock {
        override fun now() = now
    })

    /**
     * The fifth argument, time, is what identifies each fix in the assertion.
     */
    private fun location(time: Long) = CourierLocation(55.0, 37.0, 10f, 0f, time, false)

    @Before
    fun sendAtOnce() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun restoreSchedulers() {
        // reset() clears every RxJava hook, undoing the io handler set in sendAtOnce.
        RxJavaPlugins.reset()
    }

    @Test
    fun reportedFixesAreSentOncePerTrackingInterval() {
        provider.setTrackingInterval(Duration.standardMinutes(1))

        provider.reportLocation(location(1))
        now = now.plusSeconds(30)
        provider.reportLocation(location(2))
        now = now.plusSeconds(31)
        provider.reportLocation(location(3))

        // Fix 1 is sent at 0 s; fix 2 at 30 s falls inside the one-minute interval and is not
        // sent; fix 3 at 61 s is past it and is sent.
        assertEquals(listOf(1L, 3L), sent.map { it.time })
    }
}

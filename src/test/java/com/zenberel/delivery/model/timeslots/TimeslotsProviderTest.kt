/*
 * Checks that a refresh serves the API's slots and stores them, so a later provider over the same
 * preferences has them cached. For each test, the IO scheduler is replaced by a trampoline, so
 * refresh has finished before the next line runs.
 */
package com.zenberel.delivery.model.timeslots

import android.content.Context
import com.google.gson.Gson
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.model.timeslots.remote.TimeslotsApi
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import time.Clock

@RunWith(RobolectricTestRunner::class)
class TimeslotsProviderTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("timeslots", Context.MODE_PRIVATE)
    /**
     * One slot is enough, since the cache is compared to the whole list by equality.
     */
    private val slot = Timeslot(3, "2026-12-16T10:00:00", "2026-12-16T12:00:00", 1, 2, 4, "morning", null, null, null, null)
    private val api = object : TimeslotsApi {
        override fun getTimeslots() = Single.just(listOf(slot))
        override fun bookTimeslots(contractId: Long, request: TimeslotsApi.BookingRequest) =
            Single.just(TimeslotsApi.BookingResult(null))
    }
    private val clock = object : Clock {
        // A fixed clock, so anything the provider derives from the time is the same in both
        // instances.
        override fun now() = DateTime(2026, 12, 16, 9, 0)
    }

    @Before
    fun runIoHere() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
    }

    @Test
    fun aRefreshServesTheApisSlotsAndKeepsThemForTheNextStart() {
        TimeslotsProvider(api, preferences, Gson(), clock).refresh()

        // A second provider over the same preferences plays the next app start, so cached must
        // come from storage and not from the first instance.
        assertEquals(listOf(slot), TimeslotsProvider(api, preferences, Gson(), clock).cached)
    }
}

/*
 * Robolectric tests of CourierProvider over a test CourierApi and a CourierStorage backed by
 * shared preferences. A refreshed courier is persisted for a new provider instance, and a
 * working-status reply replaces the current courier. Logout clears memory and storage and emits an
 * empty update. A refresh whose reply arrives after logout must not bring the courier back.
 */
package ru.mibetec.model.courier

import android.content.Context
import android.os.Looper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mibetec.model.courier.local.CourierStorage
import ru.mibetec.model.courier.local.models.ContractsStatistics
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus
import ru.mibetec.model.courier.local.models.LogoutReason
import ru.mibetec.model.courier.remote.CourierApi

@RunWith(RobolectricTestRunner::class)
class CourierProviderTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("courier", Context.MODE_PRIVATE)
    /**
     * Mutable, and read by getCourier only when its Single is subscribed.
     */
    private var served = courier(7, working = false)
    private val api = object : CourierApi {
        override fun getCourier() = Single.fromCallable { served }
        // The reply echoes the requested working flag, so the provider's courier reflects the
        // request only if it takes in the reply.
        override fun setWorkingStatus(body: CourierApi.WorkingStatusRequest) = Single.just(courier(7, body.isWorking))
        override fun setTaxiAutoAssign(body: CourierApi.TaxiAutoAssignRequest) = Single.just(served)
        override fun deleteAccount(body: CourierApi.DeleteAccountRequest) = Completable.complete()
    }

    /**
     * Builds a courier from JSON carrying just an id and is_working.
     */
    private fun courier(id: Int, working: Boolean) = Courier(
        CourierEntity.fromJson(JSONObject().put("id", id).put("is_working", working), emptyList()),
        ContractsStatistics(),
        DeviceStatus.APPROVED
    )

    @Test
    fun aRefreshedCourierIsKeptForTheNextStart() {
        // blockingAwait waits until the refresh completes, so the courier is saved before a second
        // provider reads the preferences.
        CourierProvider(api, CourierStorage(preferences)).refreshCourier().blockingAwait()

        // A new provider over the same preferences reads the stored courier, as on a restart.
        val restarted = CourierProvider(api, CourierStorage(preferences))
        assertEquals(7, restarted.courier.id)
        assertTrue(restarted.isLoggedIn())
    }

    @Test
    fun theWorkingStatusReplyBecomesTheCourier() {
        val provider = CourierProvider(api, CourierStorage(preferences))
        provider.updateWorkingStatus(true, 55.0, 37.0).blockingGet()
        // True only because the test API echoes the requested flag and the provider adopts the
        // reply as its courier.
        assertTrue(provider.currentCourier().isWorking)
    }

    @Test
    fun logoutForgetsTheCourierHereAndAfterARestart() {
        val provider = CourierProvider(api, CourierStorage(preferences))
        provider.updateCourier(served)
        // Subscribed after updateCourier; single() below requires exactly one recorded value, the
        // one from logout, and that value's inner value must be null.
        val updates = provider.observeCourierUpdates().test()

        provider.logout(LogoutReason.MANUAL_LOGOUT)
        // the update comes on the main thread
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(updates.values().single().value)
        assertTrue(provider.isLoggedOut)
        // A fresh provider finds no courier left in storage.
        assertNull(CourierProvider(api, CourierStorage(preferences)).courier)
    }

    @Test
    fun aRefreshThatEndsAfterTheLogoutLeavesTheCourierLoggedOut() {
        // The subject lets the test choose when the getCourier reply arrives.
        val reply = SingleSubject.create<Courier>()
        // Delegation takes every other method from api; only getCourier is replaced.
        val slowApi = object : CourierApi by api {
            override fun getCourier() = reply
        }
        // With trampoline in place of the io scheduler, work scheduled on io runs on the test
        // thread, so the reply below is handled before the assertions.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            val provider = CourierProvider(slowApi, CourierStorage(preferences))
            provider.updateCourier(served)
            provider.refreshCourier()

            provider.logout(LogoutReason.MANUAL_LOGOUT)
            // The reply is delivered only after logout has run.
            reply.onSuccess(served)

            assertTrue(provider.isLoggedOut)
            assertNull(CourierProvider(api, CourierStorage(preferences)).courier)
        } finally {
            // Runs even when an assertion fails, so later tests get the normal io scheduler back.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
    }
}

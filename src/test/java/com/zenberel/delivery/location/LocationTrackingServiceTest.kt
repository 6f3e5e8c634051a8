package com.zenberel.delivery.location

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.ResourceIds

/**
 * Location tracking in the background service while the main screen is open, and the orders list's
 * own request for a fix when its location is outdated, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class LocationTrackingServiceTest {

    /**
     * The backend object lives in AppStartTest's companion, so this class starts and stops it
     * around its own tests.
     */
    companion object {
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aFixOfTheTrackingServiceReachesTheBackendWhileTheMainScreenIsOpen() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before sign-in and before the activity is built, so the app's permission checks
        // during the test already see them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        AppStartTest.signIn("639170000041", "Noel", "Ramos")
        // the service as Android runs it: bound by the manager that starts it, then started
        val service = Robolectric.buildService(LocationTrackingService::class.java).create()
        // Any bindService call for this component now receives this instance's binder instead of
        // creating a new service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationTrackingService::class.java),
            service.get().onBind(Intent(app, LocationTrackingService::class.java)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { fragments(activity.supportFragmentManager).any { it.javaClass.simpleName == "AvailableOrdersFragment" } }

        // Robolectric only records started services. The last queued start-tracking intent is
        // replayed into the service here, and last throws if the activity queued none.
        val start = generateSequence { shadowOf(app).nextStartedService }
            .last { it.action == "LOCATION_SERVICE_START_TRACKING" }
        service.withIntent(start).startCommand(0, 1)

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 14.5995; longitude = 120.9842; accuracy = 10f; time = System.currentTimeMillis()
        }
        // Feeds the fix to the listeners registered on the shadow LocationManager.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        waitFor { backend.lastLocation("639170000041") != null }

        assertEquals(14.5995, backend.lastLocation("639170000041")!!.get("latitude").asDouble, 1e-6)
    }

    @Test
    fun anOutdatedLocationHidesTheOrdersUntilTheListSendsAFreshFixAndReloads() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The setup lambda edits the backend's record before signIn builds the local courier from
        // it.
        AppStartTest.signIn("639170000044", "Rosa", "Lim") { it.addProperty("is_working", true) }
        // The order's point has the same coordinates as the fix sent below.
        backend.addPoint(backend.addOrder("Books"), "6 Paseo de Roxas", 14.5560, 121.0230)
        // Reset to 0 in the finally block, so the shared backend does not carry this setting into
        // the other tests.
        backend.setLocationMaxAge(60_000)
        // the service that the app binds, not started: only the list's own request listens
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationTrackingService::class.java),
            Robolectric.buildService(LocationTrackingService::class.java).create().get().onBind(Intent(app, LocationTrackingService::class.java)))
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Collects the texts of the TextViews currently shown, reading them again on each
            // call.
            val shown = { views(activity.window.decorView).mapNotNull { (it as? TextView)?.takeIf { it.isShown }?.text?.toString() } }
            // the list asks for a fix at once, and its locator listens for one
            val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            // Both conditions must hold before a fix is simulated, or no listener would receive
            // it.
            waitFor { app.getString(ResourceIds.updatingLocation) in shown() && locations.locationUpdateListeners.isNotEmpty() }

            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 14.5560; longitude = 121.0230; accuracy = 5f; time = System.currentTimeMillis()
            })
            // and the list, empty while hidden, reloads with the orders
            val rows = { views(fragments(activity.supportFragmentManager).first { it is AvailableOrdersListFragment }.requireView())
                .filterIsInstance<RecyclerView>().first().adapter!!.itemCount }
            // rows finds the list fragment again on each call, so it reads whatever adapter that
            // fragment holds at that moment.
            waitFor { rows() > 0 }

            assertEquals(14.5560, backend.lastLocation("639170000044")!!.get("latitude").asDouble, 1e-6)
            assertTrue(rows() > 0)
            assertTrue(app.getString(ResourceIds.updatingLocation) !in shown())
        } finally {
            backend.setLocationMaxAge(0)
        }
    }

    @Test
    fun theSoftPosRegistrationThatFinishedSavesItsAccessCodeAndOneWithoutACodeIsIgnored() {
        val app = RuntimeEnvironment.getApplication()
        AppStartTest.signIn("639170000045", "Ivy", "Reyes")
        // The service is only created, neither started nor bound. The test counts on creation
        // alone for the broadcasts below to be handled.
        Robolectric.buildService(LocationTrackingService::class.java).create()
        // Intent(finished) copies the action and the Notification extra, so each broadcast below
        // adds its own details bundle.
        val finished = Intent("com.tap2go.softpos.registration.NOTIFICATION").putExtra("Notification", "FINISHED")

        // Sent first, with no AccessCode in its details.
        app.sendBroadcast(Intent(finished).putExtra("RegistrationDetails", Bundle()))
        app.sendBroadcast(Intent(finished).putExtra("RegistrationDetails", Bundle().apply { putString("AccessCode", "T2G-7731") }))
        waitFor { backend.courier("639170000045").has("tap_to_go_access_code") }

        // The stored code must be the one from the second broadcast.
        assertEquals("T2G-7731", backend.courier("639170000045").get("tap_to_go_access_code").asString)
    }
}

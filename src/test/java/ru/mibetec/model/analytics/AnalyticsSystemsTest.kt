package ru.mibetec.model.analytics

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.util.Log
import android.view.View
import com.google.android.gms.measurement.AppMeasurementService
import com.posthog.PostHog
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * An event that the app tracks reaches Firebase Analytics (the SDK's own log of each event it
 * records) and PostHog (the backend stand-in's capture endpoint), each under its own name.
 */
@RunWith(RobolectricTestRunner::class)
// Firebase's measurement is one per process and keeps the application that first started it: its
// package is named here so that this class gets a sandbox of its own, where it starts with this
// test's application.
@Config(application = AnalyticsSystemsTest.AnalyticsApplication::class, instrumentedPackages = ["com.google.android.gms.measurement"])
class AnalyticsSystemsTest {

    /**
     * The app as AppStartTest starts it, on a device that grants the manifest's network
     * permissions (Robolectric grants none) and binds Firebase's measurement service in the app's
     * process.
     */
    class AnalyticsApplication : AppStartTest.StartApplication() {
        override fun onCreate() {
            ShadowLog.setLoggable("FA", Log.VERBOSE)
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
            super.onCreate()
            val service = Robolectric.setupService(AppMeasurementService::class.java)
            shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, AppMeasurementService::class.java),
                service.onBind(Intent("com.google.android.gms.measurement.START")))
        }
    }

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    private fun postHogEvents() = backend.postHogEvents().map { it.get("event").asString }

    private fun firebaseEvents() = ShadowLog.getLogsForTag("FA").map { it.msg }.filter { it.startsWith("Logging event: origin=app,") }

    @Test
    fun switchingTheAvailableOrdersToTheMapReachesFirebaseAndPostHog() {
        AppStartTest.signIn("639170000021", "Lea", "Cruz")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStartTest.waitFor { AppStartTest.fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment } }

        activity.findViewById<View>(R.id.availableOrdersMapToggle).performClick()
        AppStartTest.waitFor { PostHog.flush(); "courier_availableOrders_mode_map_selected" in postHogEvents() }
        AppStartTest.waitFor { firebaseEvents().any { it.contains("name=available_orders_mode_map,") } }

        assertTrue(postHogEvents().toString(), "courier_availableOrders_mode_map_selected" in postHogEvents())
        assertTrue(firebaseEvents().toString(), firebaseEvents().any { it.contains("name=available_orders_mode_map,") })
    }
}

/*
 * Feeds popup pushes straight into FirebaseNotificationService and checks the order popup that the
 * app adds as a window, which windows() finds because it belongs to no activity. The first test
 * reads the popup's points, countdown, order name and bonus, accepts it after the tap delay and
 * expects the backend to record this courier. The second lowers the ban threshold to one, rejects
 * once and expects the ban text in the popup and then on MainActivity. The backend is started once
 * for the class, so the second test sets the threshold back in a finally block.
 */
package com.zenberel.delivery.ui.orders

import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.order_popup.view.OrderPopupWindow
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import com.zenberel.delivery.ui.main.MainActivity
import resources.ResourceIds

/** An order offered by a popup push: the popup window opens over other apps with its countdown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class OrderPopupTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /** The views the app added to the window manager, as the popup is. */
    private fun windows(): List<View> {
        // WindowManagerGlobal is a hidden framework class, so its singleton and its mViews list
        // are reached by reflection.
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        // Copied into a new list, so windows added or removed while a caller iterates do not
        // change the snapshot.
        return ArrayList(ReflectionHelpers.getField<List<View>>(global, "mViews"))
    }

    private fun push(vararg data: Pair<String, String>) {
        // A new service is built for each push, and create() runs onCreate before the message is
        // handed in.
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        // The pairs become the message's data map; the builder's argument is the destination
        // string RemoteMessage.Builder requires.
        service.onMessageReceived(RemoteMessage.Builder("courier@push").setData(mapOf(*data)).build())
    }

    @Test
    fun aPopupPushOpensThePopupAndAcceptTakesTheOrder() {
        // The lambda adds on_demand_bonus_points = 3 to the courier's profile, the figure later
        // expected in the bonus row.
        AppStartTest.signIn("639170000041", "Lea", "Diaz") { it.addProperty("on_demand_bonus_points", 3) }
        val orderId = backend.addOrder("Groceries")
        backend.addPoint(orderId, "1 Makati Avenue", 14.5547, 121.0244)
        backend.addPoint(orderId, "2 Buendia Avenue", 14.5600, 121.0170)
        backend.addPoint(orderId, "3 Pasong Tamo", 14.5550, 121.0150)
        backend.addPoint(orderId, "4 Chino Roces Avenue", 14.5500, 121.0130)

        push("type" to "courier_on_demand_order_popup", "order_id" to orderId, "uuid" to "p-1", "time_to_live" to "120",
            "title" to "New order", "body" to "Groceries")
        AppStartTest.waitFor { windows().any { it is OrderPopupWindow } }
        val popup = windows().first { it is OrderPopupWindow }
        val texts = AppStartTest.views(popup).mapNotNull { (it as? TextView)?.takeIf { it.isShown }?.text?.toString() }
        // A time_to_live of 120 seconds reads 2:00 at first and then 1:59 and lower, which is why
        // the countdown pattern accepts a leading 1 or 2.
        assertTrue(texts.toString(), texts.contains("1 Makati Avenue") && texts.any { it.matches(Regex("[12]:\\d\\d")) })
        val app = RuntimeEnvironment.getApplication()
        // the third point is folded into the "more points" row; the order's name and the courier's bonus show
        assertTrue(texts.toString(), texts.containsAll(listOf("Groceries", app.getString(R.string.orderpopupscreen_more_points, 1),
            app.getString(R.string.orderpopupscreen_bonus_points, 3))) && "3 Pasong Tamo" !in texts)

        Thread.sleep(1100) // the popup ignores taps in its first second
        AppStartTest.click(popup, RuntimeEnvironment.getApplication().getString(R.string.orderpopupscreen_accept_btn))
        // Acceptance is confirmed by the backend naming this courier for the order, after which
        // the popup must switch to its success title.
        AppStartTest.waitFor { backend.orderCourier(orderId) != null }

        assertEquals("639170000041", backend.orderCourier(orderId))
        AppStartTest.waitFor { AppStartTest.views(popup).any { (it as? TextView)?.text == RuntimeEnvironment.getApplication().getString(R.string.orderpopupscreen_success_order_title) } }
    }

    @Test
    fun rejectionsThatBanTheCourierHideTheAvailableOrders() {
        AppStartTest.signIn("639170000042", "Mia", "Cruz")
        // With the threshold at one, a single rejection bans the courier.
        backend.setPopupRejectionsUntilBan(1)
        try {
            val orderId = backend.addOrder("Parcel")
            backend.addPoint(orderId, "3 Pasay Road", 14.5500, 121.0200)
            push("type" to "courier_dynamic_pricing_order_popup", "order_id" to orderId, "uuid" to "p-2", "time_to_live" to "120")
            AppStartTest.waitFor { windows().any { it is OrderPopupWindow } }
            // last takes the most recently added popup window.
            val popup = windows().last { it is OrderPopupWindow }
            val app = RuntimeEnvironment.getApplication()

            Thread.sleep(1100) // the popup ignores taps in its first second
            AppStartTest.click(popup, app.getString(R.string.orderpopupscreen_reject_btn))
            // The rejection goes through a confirmation screen, answered with its back-labelled
            // button before the result shows.
            AppStartTest.click(popup, app.getString(R.string.orderpopupscreen_reject_confirmation_back_btn))
            // Formatting with an empty argument and cutting at the first colon leaves the fixed
            // opening of the banned subtitle, so the match does not depend on the value the app
            // fills in; without a colon the whole text is kept.
            val banned = app.getString(R.string.orderpopupscreen_reject_complete_subtitle_banned, "").substringBefore(":")
            AppStartTest.waitFor { AppStartTest.views(popup).any { (it as? TextView)?.text?.startsWith(banned) == true } }
            // The backend counted exactly one rejection for this courier.
            assertEquals(1, backend.popupRejections("639170000042"))

            // A freshly built MainActivity must show the temporarily-banned message on screen.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val message = app.getString(ResourceIds.courierTemporarilyBanned)
            AppStartTest.waitFor { AppStartTest.views(main.window.decorView).any { (it as? TextView)?.text?.toString() == message } }
            assertTrue(AppStartTest.views(main.window.decorView).any { (it as? TextView)?.text?.toString() == message && it.isShown })
        } finally {
            // Sets the threshold back to 0 on the shared backend, even when an assertion above
            // fails.
            backend.setPopupRejectionsUntilBan(0)
        }
    }
}

/*
 * Drives pushes the way the app receives them. Each push builds the Firebase messaging service and
 * passes it a data-only RemoteMessage. The effects show up as posted notifications, opened screens
 * or started activities. The backend is shared by the class, started once before all tests and
 * stopped after them, so each test signs in its own phone number to keep couriers apart. Tests
 * that open a notification read the content intent of the last posted notification. They start an
 * activity with that intent or deliver it to a running one, then wait for the expected fragment or
 * view.
 */
package com.zenberel.delivery.notifications.push_services

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.number.NumberFragment
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.ui.contract.details.ContractDetailsFragment
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainTab
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment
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
import java.time.Duration

/** Pushes as the app gets them: through its Firebase messaging service, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class FirebaseNotificationServiceTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * Creates a fresh service on every call and passes the pairs as the message data.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("courier@fcm.googleapis.com").setData(mapOf(*data)).build())

    /** What the last notification opens when tapped. */
    private fun lastNotificationIntent(): Intent {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Takes the newest posted notification and reads the intent saved in its PendingIntent;
        // throws if nothing was posted.
        return shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent
    }

    @Test
    fun aOneTimeCodePushFillsTheCodeAndSignsIn() {
        // The courier must exist before the number screen submits its phone.
        backend.addCourier("639170000031", "Lia", "Cruz")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        waitFor { fragments(fm).any { it is NumberFragment } }
        val number = fragments(fm).first { it is NumberFragment }.requireView()
        // Only the local part is typed. The test expects the screen to add the country prefix, so
        // that the backend sees the full number.
        number.findViewById<EditText>(R.id.phoneEditText).setText("9170000031")
        number.findViewById<View>(R.id.nextStepButton).performClick()
        // Waits until the verify screen has a view, because its code field is read next.
        waitFor { fragments(fm).any { it is VerifyFragment && it.view != null } }
        val codeView = fragments(fm).first { it is VerifyFragment }.requireView().findViewById<EditText>(R.id.verifyCodeView)

        // The code the backend sent for this phone, delivered below as an otp_code push.
        val code = backend.sentCode("639170000031")
        push("type" to "otp_code", "code" to code)
        // Filling in the code is expected to sign in by itself, reaching the available orders
        // screen with no tap.
        waitFor { fragments(fm).any { it.javaClass.simpleName == "AvailableOrdersFragment" } }

        // The push must also have written the code into the field.
        assertEquals(code, codeView.text.toString())
        assertTrue(fragments(fm).any { it.javaClass.simpleName == "AvailableOrdersFragment" })
    }

    @Test
    fun aBatchPushOpensTheBatch() {
        AppStartTest.signIn("639170000032", "Mia", "Lopez")
        val order = backend.addOrder("Groceries")
        backend.addPoint(order, "5 Shaw Boulevard", 14.5812, 121.0537)
        // The batch holds the one order with its one point, and its id goes into the push as a
        // string.
        val batchId = backend.addOrderBatch(order)

        push("type" to "order_batch_courier_assigned", "order_batch_id" to batchId.toString(), "text" to "A batch is yours")
        // The notification is posted while the push is handled, so it can be read as soon as push
        // returns.
        val intent = lastNotificationIntent()
        // Starts the batch screen with the notification's intent, as a tap would.
        val screen = Robolectric.buildActivity(OrderBatchDetailsActivity::class.java, intent).setup().get()
        waitFor { screen.findViewById<View>(R.id.primaryActionButton)?.isShown == true }

        // The intent must target the batch details activity, not merely lead to a working screen.
        assertEquals(OrderBatchDetailsActivity::class.java.name, intent.component?.className)
        assertTrue(screen.findViewById<View>(R.id.primaryActionButton).isShown)
    }

    @Test
    fun aProfilePushOpensTheProfileTab() {
        AppStartTest.signIn("639170000034", "Joy", "Santos")

        // A profile push carries no ids; its intent alone must select the profile tab.
        push("type" to "profile_change", "text" to "Your profile changed")
        val screen = Robolectric.buildActivity(MainActivity::class.java, lastNotificationIntent()).setup().get()
        waitFor { fragments(screen.supportFragmentManager).any { it is CourierInfoFragment } }

        assertTrue(fragments(screen.supportFragmentManager).any { it is CourierInfoFragment })
    }

    @Test
    fun anActionPushOpensItsOrderOverTheMainScreen() {
        AppStartTest.signIn("639170000033", "Ana", "Bautista")
        val order = backend.addOrder("Flowers")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen must be on its tabs before the push, so that the order opens over it.
        waitFor { fragments(activity.supportFragmentManager).any { it.javaClass.simpleName == "AvailableOrdersFragment" } }

        // With is_action_push set, the push is expected to start the order screen from the running
        // main activity.
        push("type" to "general", "is_action_push" to "true", "order_id" to order, "text" to "Your order")
        // Runs the main looper's tasks that fall due within two seconds of fake time, so delayed
        // work from the push can start the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Drains the started activities until the order details one. generateSequence stops at the
        // first null, so the result is null when that activity was never started.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.component?.className == OrderDetailsActivity::class.java.name }
        // The order id must arrive as the "order_id" extra.
        assertEquals(order, started?.getStringExtra("order_id"))
    }

    @Test
    fun aPersonalMessagePushUpdatesTheMainScreensNotice() {
        AppStartTest.signIn("639170000037", "Eva", "Cruz")
        backend.addNotification("639170000037", "Your order is delivered")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The notice shows a count that begins the text, "1 " for one notification.
        val notice = activity.findViewById<TextView>(R.id.main_notice)
        // the start's own load is over (a push during it is not loaded again)
        waitFor { notice.visibility == View.VISIBLE && notice.text.startsWith("1 ") }

        // The second notification is on the backend before the push, so a reload triggered by the
        // push finds two.
        backend.addNotification("639170000037", "Your payout is sent")
        push("type" to "personal_message", "message_id" to "2", "text" to "Your payout is sent")
        // The count only moves to 2 if the push reloads the notifications.
        waitFor { notice.text.startsWith("2 ") }

        // The notice text is the failure message, so a wrong count shows up in the report.
        assertTrue(notice.text.toString(), notice.visibility == View.VISIBLE && notice.text.startsWith("2 "))
    }

    @Test
    fun aRoutePushOpensTheContractRouteTab() {
        val phone = "639170000035"
        AppStartTest.signIn(phone, "Rey", "Reyes")
        // The contract must exist before the main screen loads, because the test expects the tabs
        // to reflect it.
        backend.addContract(phone, "2026-12-16T09:00:00Z", "2026-12-16T13:30:00Z")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = main.get().findViewById<BottomNavigationView>(R.id.main_tabs)
        // An empty menu means the tabs have not been built yet.
        waitFor { tabs.menu.size() > 0 }

        // This push has no text and is expected to add the contract route tab, which the next push
        // needs.
        push("type" to "courier_route_changed")
        // Tab item ids are MainTab ordinals, so finding the item by ordinal finds the route tab.
        waitFor { tabs.menu.findItem(MainTab.CONTRACT_ROUTE.ordinal) != null }
        push("type" to "contract_go_online_to_start_shift", "text" to "Go online to start the shift")
        // Delivers the notification intent to the running activity as a new intent, as a tap would
        // while the app is open.
        main.newIntent(lastNotificationIntent())
        waitFor { fragments(main.get().supportFragmentManager).any { it is ContractDetailsFragment } }

        // The selected item id must be the route tab's ordinal.
        assertEquals(MainTab.CONTRACT_ROUTE.ordinal, tabs.selectedItemId)
    }

    @Test
    fun aContractPushOpensTheContractOverTheTimeSlots() {
        val phone = "639170000036"
        AppStartTest.signIn(phone, "Lou", "Garcia")
        val contractId = backend.addContract(phone, "2026-12-16T09:00:00Z", "2026-12-16T13:30:00Z")

        // The contract id goes into the push as a string.
        push("type" to "contract_confirmation_required", "contract_id" to contractId.toString(), "text" to "Confirm the contract")
        val screen = Robolectric.buildActivity(MainActivity::class.java, lastNotificationIntent()).setup().get()
        waitFor { fragments(screen.supportFragmentManager).any { it is ContractDetailsFragment } }

        // The contract opens with the time slots tab selected beneath it.
        assertEquals(MainTab.TIMESLOTS.ordinal, screen.findViewById<BottomNavigationView>(R.id.main_tabs).selectedItemId)
    }
}

/*
 * Drives the order details screen under Robolectric. Each test signs a courier in through
 * AppStartTest, seeds an order and its points on the shared backend, and builds
 * OrderDetailsActivity from getListIntent with that order id. It then waits until the order's text
 * is on screen before acting. The backend is started once before the class and stopped after it,
 * so every test adds its own order and courier instead of relying on an empty store. Screens are
 * read through texts, and dialogs are reached through ShadowDialog. The tests cover the point
 * badges, taking, abandoning and checking in, the abandon countdown, leaving mid-request and
 * choosing a navigator.
 */
package com.zenberel.delivery.ui.orders

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import com.adjust.sdk.Adjust
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.navigator.SelectNavigatorFragment
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.zenberel.delivery.AppStartTest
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
import org.robolectric.shadows.ShadowDialog
import android.widget.Spinner
import app.resources.ResourceIds2
import com.zenberel.delivery.R
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import android.os.Looper

/** The order details screen, opened from the orders list, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class OrderDetailsActivityTest {

    companion object {
        private val backend get() = AppStartTest.backend

        /**
         * Runs once for the whole class; every test in it shares this backend and what earlier
         * tests stored on it.
         */
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * Keeps only TextViews that are shown, so views hidden by their own visibility or by a hidden
     * ancestor are left out; other views are dropped by mapNotNull.
     */
    private fun texts(view: View): List<String> =
        AppStartTest.views(view).mapNotNull { (it as? TextView)?.takeIf { it.isShown }?.text?.toString() }

    @Test
    @Config(qualifiers = "h1200dp") // tall enough to show both points
    fun theOrderOpensWithItsName() {
        AppStartTest.signIn("639170000003", "Carla", "Santos")
        val orderId = backend.addOrder("Flowers")
        backend.addPoint(orderId, "12 Ayala Avenue", 14.5547, 121.0244)
        backend.addPoint(orderId, "7 Roxas Boulevard", 14.5649, 120.9838)
        val app = RuntimeEnvironment.getApplication()

        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        // The order is filled in after the screen opens, so its name is awaited before anything is
        // read; the RESUMED check then confirms setup() carried the activity through its
        // lifecycle.
        AppStartTest.waitFor { texts(activity.window.decorView).any { "Flowers" in it } }
        val shown = texts(activity.window.decorView)
        println("Order details show: $shown")
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(shown.toString(), shown.any { "Flowers" in it })
        // each unfinished point's index, from 1, reads on its badge
        val badges = AppStartTest.views(activity.window.decorView).filter { it.id == R.id.printIndexView && it.isShown }.map { it as TextView }
        // Two unfinished points give the badges 1 and 2 in order; a badge scrolled off screen
        // would not be shown and would drop from this list, which the tall qualifier prevents.
        assertEquals(listOf("1", "2"), badges.map { it.text.toString() })
        badges.forEach {
            // The badge background must be a GradientDrawable with a colour state list; its
            // default colour is the fill the text is measured against.
            val fill = (it.background as GradientDrawable).color!!.defaultColor
            // Each badge must be narrower than its row and keep at least a 4.5:1 contrast between
            // its text colour and its fill.
            assertTrue(it.width < (it.parent as View).width && ColorUtils.calculateContrast(it.currentTextColor, fill) >= 4.5)
        }
    }

    @Test
    fun theCourierTakesTheOrderFromItsDetails() {
        AppStartTest.signIn("639170000004", "Dina", "Cruz")
        val orderId = backend.addOrder("Cake")
        backend.addPoint(orderId, "3 Taft Avenue", 14.5764, 120.9856)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        AppStartTest.waitFor { texts(activity.window.decorView).any { "Cake" in it } }

        // On an untaken order the main button opens a dialog, whose take button is then pressed by
        // its label.
        activity.findViewById<View>(R.id.primaryButtonContainer).performClick()
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(ResourceIds2.take_order_button))
        // the taken order, now editable, may show the edit notice over it
        val taken = { ShadowDialog.getShownDialogs().any { texts(it.window!!.decorView).contains(app.getString(ResourceIds2.order_taken)) } }
        AppStartTest.waitFor { taken() }

        assertTrue(taken())
        // the edit notice names the edit button
        val edit = app.getString(ResourceIds2.edit_order_button)
        // The expected notice is the message template with its {edit_button_title} placeholder
        // replaced by the edit button's label.
        val notice = app.getString(ResourceIds2.order_edit_notice_message).replace("{edit_button_title}", edit)
        AppStartTest.waitFor { ShadowDialog.getShownDialogs().any { notice in texts(it.window!!.decorView) } }
        // Checking that the label is inside the built notice fails the test if the template lacks
        // the placeholder, since replace would then leave the text unchanged.
        assertTrue(notice, edit in notice && ShadowDialog.getShownDialogs().any { notice in texts(it.window!!.decorView) })
        // the first taken order reaches Adjust under the Philippine token
        assertTrue(Adjust.getTrackedEvents().any { it.eventToken == "kw4wcp" })
    }

    @Test
    fun theCourierAbandonsATakenOrderWithAReason() {
        AppStartTest.signIn("639170000005", "Elma", "Garcia")
        // Registers a reason with id 7, so the reasons spinner has an entry at position 0 to
        // select later.
        backend.addAbandonReason(7, "Vehicle broke down")
        val orderId = backend.addOrder("Shoes")
        backend.addPoint(orderId, "9 Quezon Avenue", 14.6422, 121.0188)
        // Assigned to this courier up front, so the screen opens on a taken order that offers the
        // abandon action.
        backend.assignOrder(orderId, "639170000005")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        AppStartTest.waitFor { texts(activity.window.decorView).any { "Shoes" in it } }

        val details = AppStartTest.views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        // The abandon button sits on the list's last item, which may be unbound until the list
        // scrolls to it.
        details.scrollToPosition(details.adapter!!.itemCount - 1)
        AppStartTest.waitFor { activity.findViewById<View>(R.id.abandonButton)?.isShown == true }
        activity.findViewById<View>(R.id.abandonButton).performClick()
        // The reasons dialog appears only once the reasons are loaded, so its spinner is awaited
        // before use.
        AppStartTest.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.reasonSpinner) != null }
        val reasons = ShadowDialog.getLatestDialog().findViewById<Spinner>(R.id.reasonSpinner)
        reasons.setSelection(0)
        AppStartTest.waitFor { true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.submitButton).performClick()
        // Success is detected by the tag of the confirmation fragment rather than by any text.
        AppStartTest.waitFor { activity.supportFragmentManager.findFragmentByTag("AbandonSuccessfulDialogFragment") != null }

        assertTrue(activity.supportFragmentManager.findFragmentByTag("AbandonSuccessfulDialogFragment") != null)
    }

    @Test
    fun aWarnedOrderCountsDownToItsCriticalTime() {
        AppStartTest.signIn("639170002201", "Rosa", "Dizon")
        val orderId = backend.addOrder("Vase")
        backend.addPoint(orderId, "8 Katipunan Avenue", 14.6390, 121.0750)
        backend.assignOrder(orderId, "639170002201")
        val now = java.time.OffsetDateTime.now()
        // The first time is two minutes past and the second 61 min 30 s ahead; the extra 30 s
        // keeps the remaining whole minutes at 61 despite the seconds the screen takes to load,
        // which reads as one hour and one minute.
        backend.setAbandonTimes(orderId, now.minusMinutes(2).toString(), now.plusMinutes(61).plusSeconds(30).toString())
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        AppStartTest.waitFor { texts(activity.window.decorView).any { "Vase" in it } }

        val details = AppStartTest.views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        details.scrollToPosition(details.adapter!!.itemCount - 1)
        // The countdown hint lives on the last list item, so the list is scrolled before the hint
        // is awaited.
        AppStartTest.waitFor { activity.findViewById<View>(R.id.hintText)?.isShown == true }
        // an hour and a minute are left until the critical time
        val left = "${app.getString(R.string.hours_one)} ${app.getString(R.string.minutes_one)}"
        // The expected text is the warning format filled with the one-hour and one-minute plurals
        // joined by a space, matching the 61 minutes left.
        assertEquals(app.getString(R.string.warningTimeFormat, left), activity.findViewById<TextView>(R.id.hintText).text.toString())
    }

    @Test
    fun leavingWhileTheAbandonReasonsLoadShowsNoReasonsDialog() {
        AppStartTest.signIn("639170002202", "Tess", "Aquino")
        val orderId = backend.addOrder("Mirror")
        backend.addPoint(orderId, "2 Aurora Boulevard", 14.6180, 121.0560)
        backend.assignOrder(orderId, "639170002202")
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup()
        val activity = controller.get()
        AppStartTest.waitFor { texts(activity.window.decorView).any { "Mirror" in it } }
        val details = AppStartTest.views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        details.scrollToPosition(details.adapter!!.itemCount - 1)
        AppStartTest.waitFor { activity.findViewById<View>(R.id.abandonButton)?.isShown == true }
        activity.findViewById<View>(R.id.abandonButton).performClick()
        // the courier leaves the screen while the reasons load, the stand-in answering nothing meanwhile
        var left = false
        // Polls up to 100 times, 100 ms apart, so about ten seconds, for the progress dialog that
        // marks the reasons request as in flight.
        for (i in 0 until 100) {
            // The main looper is run and the screen torn down inside the same lock, so the reasons
            // answer has no gap in which to arrive before destroy.
            synchronized(backend) {
                shadowOf(Looper.getMainLooper()).idle()
                left = ShadowDialog.getLatestDialog() is DProgressDialog
                // pause, stop and destroy follow the order in which leaving the screen moves the
                // lifecycle.
                if (left) controller.pause().stop().destroy()
            }
            if (left) break
            Thread.sleep(100)
        }
        val reasonsShown = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.reasonSpinner) != null }
        // Once the lock is released the held answer can arrive; for the whole wait of 3 the
        // reasons dialog must not appear, and the wait runs under failOnUncaught.
        AppStartTest.failOnUncaught { AppStartTest.waitFor(3) { reasonsShown() } }
        // left must be true as well, or the loop never saw the progress dialog and the missing
        // reasons dialog would prove nothing.
        assertTrue(left && !reasonsShown())
    }

    @Test
    fun theCourierChecksInAtAPointOfATakenOrder() {
        AppStartTest.signIn("639170000011", "Gina", "Torres")
        val orderId = backend.addOrder("Books")
        val pickup = backend.addPoint(orderId, "5 Ayala Avenue", 14.5547, 121.0244)
        val dropOff = backend.addPoint(orderId, "20 Espana Boulevard", 14.6091, 120.9890)
        backend.assignOrder(orderId, "639170000011")
        // The first point is finished before the screen opens, so the main button's check-in
        // targets the second.
        backend.finishPoint(orderId, pickup)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        AppStartTest.waitFor { texts(activity.window.decorView).any { "Books" in it } }

        activity.findViewById<View>(R.id.primaryButtonContainer).performClick()
        AppStartTest.waitFor { activity.supportFragmentManager.findFragmentByTag("checkIn") != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Two entries are expected: one recorded for the finished first point and the new
        // check-in.
        AppStartTest.waitFor { backend.checkIns(orderId).size() == 2 }

        // The newest entry's point_id must be the drop-off id that addPoint returned.
        assertEquals(dropOff, backend.checkIns(orderId).last().asJsonObject.get("point_id").asString)
    }

    @Test
    fun showRouteOffersTheNavigatorsAndOpensTheChosenOne() {
        AppStartTest.signIn("639170002104", "Lea", "Ramos")
        val orderId = backend.addOrder("Lamp")
        backend.addPoint(orderId, "4 Shaw Boulevard", 14.5869, 121.0614)
        backend.assignOrder(orderId, "639170002104")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        AppStartTest.waitFor { texts(activity.window.decorView).any { "Shaw" in it } }
        // the route button closes the order's details
        val details = AppStartTest.views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        details.scrollToPosition(details.adapter!!.itemCount - 1)
        // Only the button's existence is awaited; the click below is dispatched whether or not it
        // is shown yet.
        AppStartTest.waitFor { activity.findViewById<View>(R.id.showRouteButton) != null }

        activity.findViewById<View>(R.id.showRouteButton).performClick()
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.any { it is SelectNavigatorFragment } }
        // The navigator chooser is found among the fragments by its type, not by a tag.
        val offered = texts(activity.supportFragmentManager.fragments.first { it is SelectNavigatorFragment }.requireView())
        println("Navigators offered: $offered")
        assertTrue(offered.toString(), offered.containsAll(listOf(app.getString(R.string.navigator_map_app), app.getString(R.string.navigator_web_route))))
        val list = activity.supportFragmentManager.fragments.first { it is SelectNavigatorFragment }.requireView().findViewById<ViewGroup>(R.id.list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { app.getString(R.string.navigator_map_app) in texts(it) }.performClick()

        // Choosing the map app must start an ACTION_VIEW with a geo URI, read back through the
        // shadow's queue of started activities.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("geo", opened.data!!.scheme)
    }
}


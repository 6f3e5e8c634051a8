/*
 * Exercises the actions of OrderDetailsActivity under Robolectric against the shared backend. The
 * tests cover the main button's title, contrast and take dialog, a point's phone row with copy and
 * dial, and the full take, arrive and check-in flow through to completion. They also cover the
 * error on an unknown order and the client rating form. open builds the screen for an order id,
 * and shownTexts reads the text of TextViews that are shown and have height. The long flow also
 * binds a LocationTrackingService built by Robolectric, feeds it simulated locations, and holds
 * the backend's lock to keep one answer pending.
 */
package com.zenberel.delivery.ui.orders

import android.Manifest
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import app.resources.ResourceIds2
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.location.LocationTrackingService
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
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.ui.alerts.DProgressDialog
import java.util.concurrent.TimeUnit

/**
 * The actions of the order screen: its main button (taking the order, the arrival and the check-ins), a point's phone,
 * a failed load, and rating the client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class OrderScreenActionsTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * Besides isShown, height > 0 also drops views that are visible but laid out with no height.
     */
    private fun shownTexts(root: View): List<String> =
        AppStartTest.views(root).mapNotNull { (it as? TextView)?.takeIf { it.isShown && it.height > 0 }?.text?.toString() }

    /**
     * setup() runs create, start and resume, so the returned activity is on screen before the test
     * acts.
     */
    private fun open(orderId: String) = Robolectric.buildActivity(OrderDetailsActivity::class.java,
        OrderDetailsActivity.getListIntent(RuntimeEnvironment.getApplication(), orderId)).setup().get()

    @Test
    fun theMainButtonShowsItsTitleAndTakesTheTap() {
        AppStartTest.signIn("639170000031", "Ines", "Ramos")
        val orderId = backend.addOrder("Lamp")
        backend.addPoint(orderId, "4 Ortigas Avenue", 14.5866, 121.0614)
        val activity = open(orderId)
        val button = activity.findViewById<View>(R.id.primaryButtonContainer)
        // The button is awaited until it is laid out with height, since the screen fills in after
        // the order loads.
        AppStartTest.waitFor { button.isShown && button.height > 0 }

        val title = button.findViewById<TextView>(R.id.titleView)
        assertTrue(button.isShown && button.isClickable && button.height > 0)
        // An untaken order titles its main button with the available-order action.
        assertEquals(activity.getString(R.string.available_order_action), title.text.toString())
        assertTrue(title.isShown && title.height > 0)
        // the word reads on the button when it is up, pressed and disabled
        val background = button.background.constantState!!.newDrawable()
        // The three sets stand for enabled, enabled and pressed, and disabled, which is no
        // state_enabled at all.
        listOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), intArrayOf()).forEach {
            background.state = it
            // current is the drawable the state list picked for that state; each must be a
            // GradientDrawable with a colour list.
            val fill = (background.current as GradientDrawable).color!!.defaultColor
            // Every state must reach at least a 3:1 contrast between the title colour and that
            // state's fill.
            assertTrue(ColorUtils.calculateContrast(title.currentTextColor, fill) >= 3.0)
        }
        button.performClick()
        AppStartTest.waitFor { ShadowDialog.getLatestDialog() != null }
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(activity.getString(ResourceIds2.take_order_button)))
    }

    @Test
    fun aPointShowsItsAddressAndPhoneWhoseNumberIsCopiedAndCalled() {
        AppStartTest.signIn("639170000032", "Joy", "Lopez")
        val orderId = backend.addOrder("Vase")
        val pointId = backend.addPoint(orderId, "8 Shaw Boulevard", 14.5813, 121.0536)
        // Gives the point a contact whose number the screen shows; only its digits are matched
        // below, so spacing or a plus sign in the shown text does not matter.
        backend.setPointContact(orderId, pointId, "Lito", "639171234567")
        backend.assignOrder(orderId, "639170000032")
        val activity = open(orderId)
        val root = activity.window.decorView
        AppStartTest.waitFor { shownTexts(root).any { "8 Shaw Boulevard" in it } && shownTexts(root).any { "1234567" in it.filter(Char::isDigit) } }

        assertTrue(shownTexts(root).toString(), shownTexts(root).any { "8 Shaw Boulevard" in it })
        val phoneRow = AppStartTest.views(root).first { (it as? TextView)?.text?.filter(Char::isDigit)?.contains("1234567") == true && it.isShown }
        var row: View = phoneRow
        // Climbs from the number's TextView to the nearest ancestor with a click listener, the row
        // that opens the call options.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        AppStartTest.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.detailScreen_dialogCallOptions_copyAction))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied number carries a leading plus before the stored digits.
        assertEquals("+639171234567", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // A second tap reopens the options, this time to call.
        row.performClick()
        AppStartTest.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.detailScreen_dialogCallOptions_callAction))
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The plus is percent-encoded as %2B in the tel URI, and ACTION_DIAL opens the dialer
        // rather than placing the call.
        assertEquals("tel:%2B639171234567", call.data.toString())
    }

    @Test
    fun aCourierTakesTheOrderArrivesAtThePickupAndChecksInAtEachDropOffUntilItCompletes() = AppStartTest.failOnUncaught {
        val app = RuntimeEnvironment.getApplication()
        // Location permissions are granted first, so the location requests made by the flow are
        // not refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        AppStartTest.signIn("639170000034", "Lina", "Cruz")
        val orderId = backend.addOrder("Clock")
        backend.addPoint(orderId, "4 Ortigas Avenue", 14.5866, 121.0614)
        backend.addPoint(orderId, "9 Shaw Boulevard", 14.5925, 121.0614)
        backend.addPoint(orderId, "2 Taft Avenue", 14.5984, 121.0614)
        // the tracking service that the app binds and starts, as Android runs it
        val service = Robolectric.buildService(LocationTrackingService::class.java).create()
        // Binding to this component now returns the built service's binder, so the app talks to
        // that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationTrackingService::class.java),
            service.get().onBind(Intent(app, LocationTrackingService::class.java)))
        // simulateLocation on this shadow hands positions to the location listeners the app
        // registered.
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // the courier rides between points some 650 m apart, a fix 15 s after the last (the app drops faster jumps)
        var fixes = 0
        // Each call stamps its position 15 s per call so far, so the third call is +45 s; the
        // points lie 0.0059° of latitude apart, about 656 m, so each step runs at roughly 44 m/s.
        val moveTo = { lat: Double, lon: Double ->
            fixes++
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis() + fixes * 15_000L
                elapsedRealtimeNanos = TimeUnit.SECONDS.toNanos(fixes * 15L)
            })
            AppStartTest.waitFor { true }
        }
        val activity = open(orderId)
        val button = activity.findViewById<View>(R.id.primaryButtonContainer)
        val title = button.findViewById<TextView>(R.id.titleView)
        // The untaken title is awaited before the tap, since what the button does depends on the
        // order's state.
        AppStartTest.waitFor { title.text == app.getString(R.string.available_order_action) }
        button.performClick()
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(ResourceIds2.take_order_button))
        // the courier's own take is no server change to accept
        AppStartTest.waitFor { title.text == app.getString(R.string.pickup_action) }
        assertEquals(app.getString(R.string.pickup_action), title.text.toString())
        // Robolectric does not run started services by itself, so the last intent the app sent to
        // start tracking is handed to the built service; generateSequence drains the
        // started-service queue until it is empty.
        service.withIntent(generateSequence { shadowOf(app).nextStartedService }.last { it.action == "LOCATION_SERVICE_START_TRACKING" }).startCommand(0, 1)
        moveTo(14.5866, 121.0614)
        // The first position is at the pickup, and waiting until the backend holds it ensures the
        // arrival below is sent from there.
        AppStartTest.waitFor { backend.lastLocation("639170000034") != null }

        // the stand-in held, the slow arrival shows its progress dialog until the answer comes
        val progress = synchronized(backend) {
            // While the backend's lock is held the arrival cannot be answered, so the progress
            // dialog must show, and it is captured here.
            button.performClick()
            AppStartTest.waitFor { ShadowDialog.getLatestDialog() is DProgressDialog }
            ShadowDialog.getLatestDialog() as DProgressDialog
        }
        // Once the lock is released, the on-time arrival status must appear and the captured
        // progress dialog must have closed.
        val status = app.getString(ResourceIds2.arrival_on_time_title)
        AppStartTest.waitFor { ShadowDialog.getLatestDialog()?.let { status in shownTexts(it.window!!.decorView) } == true }
        assertTrue(status in shownTexts(ShadowDialog.getLatestDialog().window!!.decorView) && !progress.isShowing)
        // With two drop-offs left, the title asks the courier to choose which one.
        AppStartTest.waitFor { title.text == app.getString(R.string.waiting_several_addresses_action) }
        // a check-in at a drop-off from where the courier is: refused from the pickup
        val checkInAt = { address: String ->
            val pick = title.text == app.getString(R.string.waiting_several_addresses_action)
            button.performClick()
            if (pick) {
                // With several addresses open, the selection dialog lists them, and the row whose
                // text contains the address is clicked by its position.
                AppStartTest.waitFor { activity.supportFragmentManager.findFragmentByTag("address_selection") != null }
                val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
                list.performItemClick(null, (0 until list.adapter.count).first { address in list.adapter.getItem(it).toString() }, 0)
            }
            // a fix far from the point is sought until the app config's acquire timeout
            AppStartTest.waitFor(40) { activity.supportFragmentManager.findFragmentByTag("checkIn")?.isResumed == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The courier is still at the pickup, about 656 m from this drop-off.
        checkInAt("9 Shaw Boulevard")
        val farAway = app.getString(ResourceIds2.far_from_point_message)
        AppStartTest.waitFor { ShadowDialog.getLatestDialog()?.let { farAway in shownTexts(it.window!!.decorView) } == true }
        assertTrue(farAway in shownTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        // The refusal is dismissed before moving on.
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(ResourceIds2.ok))

        // there, the served drop-off is no longer offered, and the last one completes the order
        moveTo(14.5925, 121.0614)
        // Now at the drop-off, the check-in goes through, with the row picked again from the
        // selection list.
        checkInAt("9 Shaw Boulevard")
        // One drop-off is left, so the title changes and the next check-in skips the selection
        // list.
        AppStartTest.waitFor { title.text == app.getString(R.string.waiting_last_address_action) }
        assertEquals(app.getString(R.string.waiting_last_address_action), title.text.toString())
        moveTo(14.5984, 121.0614)
        checkInAt("2 Taft Avenue")
        // The check-in at the last drop-off completes the order on the backend.
        AppStartTest.waitFor { backend.order(orderId).get("is_completed")?.asBoolean == true }
        assertTrue(backend.order(orderId).get("is_completed")?.asBoolean == true)
    }

    @Test
    fun anUnknownOrderShowsTheLoadError() {
        AppStartTest.signIn("639170000033", "Kim", "Uy")
        // The id 9999 was never seeded, so the load fails and the error dialog shows.
        val activity = open("9999")
        val message = activity.getString(ResourceIds2.order_load_error)
        AppStartTest.waitFor { ShadowDialog.getLatestDialog()?.let { message in shownTexts(it.window!!.decorView) } == true }

        assertTrue(message in shownTexts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun theCourierRatesTheClientWithStarsAndACommentAtOnce() {
        AppStartTest.signIn("639170000061", "Lou", "Reyes")
        val orderId = backend.addOrder("Vase")
        val point = backend.addPoint(orderId, "6 Paseo de Roxas", 14.5560, 121.0230)
        backend.assignOrder(orderId, "639170000061")
        // The only point is finished before the screen opens, and the test then waits for the
        // rating form.
        backend.finishPoint(orderId, point)
        val activity = open(orderId)
        val stars = { activity.findViewById<RatingBar>(R.id.ratingBar) }
        // The bar must be shown, measured and not an indicator, or a touch would not change the
        // rating.
        AppStartTest.waitFor { stars()?.let { it.isShown && it.width > 0 && !it.isIndicator } == true }

        // a tap on the fourth star and the comment, within one frame
        val bar = stars()
        // x lies 70% across the track between the paddings; with five stars that falls in the
        // fourth star's band from 60% to 80%, e.g. 140 px on a 200 px track.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.7f
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the same point make a tap, both with event time 0.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        }
        // The comment is set right after the tap with no wait between them, and the single submit
        // must carry both.
        activity.findViewById<EditText>(R.id.commentInput).setText("Kind client")
        AppStartTest.waitFor { true }
        activity.findViewById<View>(R.id.submitButton).performClick()
        AppStartTest.waitFor { backend.order(orderId).has("given_client_rating") }

        // The backend must hold the four-star rating and the comment sent in that one submit.
        assertEquals(4, backend.order(orderId).get("given_client_rating").asInt)
        assertEquals("Kind client", backend.order(orderId).get("given_client_comment").asString)
    }
}

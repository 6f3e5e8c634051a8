/*
 * Drives the check-ins that OrderDetailsActivity starts beyond the plain one, against the shared
 * backend. takenOrder signs a courier in and seeds an order with a finished pickup and a pending
 * drop-off; open waits until the screen has loaded the order and titled its main button.
 * payAtDropOff adds a cash-on-delivery payment to that point and taps the main button. The tests
 * then cover a card terminal result, a payment link with its QR code and SMS, and a failed card
 * payment. They also cover a client-code check-in, a check-in message, a photo that cannot be
 * saved, and the failed-delivery return form. Started activities are caught with Robolectric's
 * shadows and built by hand, and results are fed back with receiveResult.
 */
package com.zenberel.delivery.ui.orders

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.firebase.messaging.RemoteMessage
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.notifications.push_services.FirebaseNotificationService
import com.zenberel.delivery.ui.checkin.card.CardCheckInFragment
import com.zenberel.delivery.ui.checkin.clientcode.ClientCodeCheckInActivity
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import resources.ResourceIds
import ru.mibetec.ui.address_selection.AddressSelectionFragment
import ru.mibetec.ui.checkin_issues.CheckInIssuesActivity
import ru.mibetec.ui.return_options.ReturnOptionsFragment

/**
 * The check-ins that the order screen starts besides the plain one: a card, link or client-code
 * payment, and the return options of a failed delivery.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class OrderCheckInsTest {

    companion object {
        /**
         * The backend is started once before all tests of the class and stopped after them.
         */
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A taken order of the courier, its pickup done; returns the order and drop-off ids. */
    private fun takenOrder(phone: String, name: String): Pair<String, String> {
        AppStartTest.signIn(phone, name, "Reyes")
        val orderId = backend.addOrder("Order of $name")
        val pickup = backend.addPoint(orderId, "5 Ayala Avenue", 14.5547, 121.0244)
        val dropOff = backend.addPoint(orderId, "20 Espana Boulevard", 14.6091, 120.9890)
        backend.assignOrder(orderId, phone)
        // Finishing the pickup makes the drop-off the point the main button acts on.
        backend.finishPoint(orderId, pickup)
        // Returns the order id first, then the drop-off point id.
        return orderId to dropOff
    }

    /**
     * The main button's label sits in a titleView inside primaryButtonContainer.
     */
    private fun mainButtonTitle(activity: OrderDetailsActivity): TextView =
        activity.findViewById<View>(R.id.primaryButtonContainer).findViewById(R.id.titleView)

    private fun open(orderId: String): OrderDetailsActivity {
        val activity = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            OrderDetailsActivity.getListIntent(app, orderId)).setup().get()
        // The wait requires both a loaded order and a non-blank label, so a later tap acts on a
        // bound button.
        AppStartTest.waitFor { activity.order != null && mainButtonTitle(activity).text.isNotBlank() }
        return activity
    }

    /** The drop-off is done and its payment is due: the main button takes it. */
    private fun payAtDropOff(phone: String, name: String, vararg types: String): Triple<OrderDetailsActivity, String, String> {
        val (orderId, dropOff) = takenOrder(phone, name)
        // The contact phone set here is the number the SMS link must later go to.
        backend.setPointContact(orderId, dropOff, "Ana", "639179876543")
        // The payment types are passed in the order given; with more than one, the app asks which
        // one to use.
        backend.setPointCodPayment(orderId, dropOff, "500", *types)
        // The drop-off is finished, so what remains is its payment, and the main button then reads
        // cod_action.
        backend.finishPoint(orderId, dropOff)
        val activity = open(orderId)
        assertEquals(app.getString(R.string.cod_action), mainButtonTitle(activity).text.toString())
        activity.findViewById<View>(R.id.primaryButtonContainer).performClick()
        return Triple(activity, orderId, dropOff)
    }

    @Test
    fun aCardPaymentRunsOnTheTerminalUntilTheServerConfirmsIt() {
        // With card as the only type, no choice dialog is answered before the card screen opens.
        val (activity, orderId, _) = payAtDropOff("639170000051", "Nora", "card")
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.any { it is CardCheckInFragment && it.view != null } }
        // The card screen launches the terminal for a result; its data must begin with the
        // terminal's pay prefix followed by the order id.
        val terminal = shadowOf(activity).nextStartedActivityForResult
        assertTrue(terminal.intent.data.toString(), terminal.intent.data.toString().startsWith("cardterminal://pay/$orderId/"))

        // An OK result from the terminal moves the screen to the finishing state, where it waits
        // for the server.
        shadowOf(activity).receiveResult(terminal.intent, Activity.RESULT_OK, null)
        val state = activity.findViewById<TextView>(R.id.stateTitle)
        AppStartTest.waitFor { state.text == app.getString(ResourceIds.checkInFinishingTitle) }
        // The backend marks the payment as made before the push, so the screen's reload finds it
        // paid.
        backend.payCod(orderId)
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        // The push carries the order id, which tells the app which payment succeeded.
        service.onMessageReceived(RemoteMessage.Builder("courier@push").setData(mapOf("type" to "cod_payment_success", "id" to orderId)).build())
        AppStartTest.waitFor { state.text == app.getString(ResourceIds.checkInSucceededTitle) }

        assertEquals(app.getString(ResourceIds.checkInSucceededTitle), state.text.toString())
    }

    @Test
    fun aLinkPaymentShowsItsQrCodeAndIsSentBySms() {
        val (activity, orderId, dropOff) = payAtDropOff("639170000052", "Olga", "razorpay", "cash")
        // Two types, so a list dialog asks for the method, and its first item is the payment link.
        AppStartTest.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null }
        val choice = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(app.getString(R.string.payViaLink), choice.adapter.getItem(0).toString())
        choice.performItemClick(null, 0, 0)
        var started: Intent? = null
        // The assignment inside the lambda keeps the intent that ended the wait.
        AppStartTest.waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(DelayedCheckInActivity::class.java.name, started!!.component!!.className)

        // Built from the captured intent so the delayed check-in screen gets the order's extras.
        val delayed = Robolectric.buildActivity(DelayedCheckInActivity::class.java, started).setup().get()
        // The QR image counts as ready once its drawable is a bitmap.
        AppStartTest.waitFor { delayed.findViewById<ImageView>(R.id.qrCodeImageView)?.drawable is BitmapDrawable }
        delayed.findViewById<View>(R.id.shareLinkViaAppButton).performClick()
        // The share button starts a chooser, and the actual share intent is inside it under
        // EXTRA_INTENT.
        val share = shadowOf(delayed).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text has to end with the order id and the drop-off id after the pay segment.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("pay/$orderId/$dropOff"))
        delayed.findViewById<View>(R.id.shareLinkViaSmsButton).performClick()
        // Exactly one SMS link is recorded for this point.
        AppStartTest.waitFor { backend.sentPaymentLinks(orderId, dropOff).size() == 1 }

        // The link goes to the contact phone set in payAtDropOff.
        assertEquals("639179876543", backend.sentPaymentLinks(orderId, dropOff)[0].asJsonObject.get("phone").asString)
        // After sending, the SMS button stays disabled and a timeout label explains why.
        AppStartTest.waitFor { !delayed.findViewById<View>(R.id.shareLinkViaSmsButton).isEnabled }
        assertTrue(delayed.findViewById<TextView>(R.id.shareLinkViaSmsTimeoutView).text.isNotBlank())
    }

    @Test
    fun aFailedCardPaymentOffersThePhonePeLinkOfThePoint() {
        val (activity, _, _) = payAtDropOff("639170000056", "Tess", "card", "phone_pe")
        AppStartTest.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        AppStartTest.waitFor { activity.supportFragmentManager.fragments.any { it is CardCheckInFragment && it.view != null } }
        val terminal = shadowOf(activity).nextStartedActivityForResult
        // RESULT_FIRST_USER is neither OK nor cancelled, and the screen treats it as a failed
        // payment.
        shadowOf(activity).receiveResult(terminal.intent, Activity.RESULT_FIRST_USER, null)
        val actions = activity.findViewById<ViewGroup>(R.id.actionsContainer)
        AppStartTest.waitFor { actions.childCount > 0 }

        // The failure offers paying by link as one of the actions.
        assertTrue(AppStartTest.views(actions).any { (it as? TextView)?.text?.toString() == app.getString(ResourceIds.payViaLink) })
    }

    @Test
    fun theCourierChecksInWithTheCodeTheClientGave() {
        val (orderId, dropOff) = takenOrder("639170000053", "Pia")
        // The drop-off accepts only the code method, and the backend expects the code set on the
        // next line.
        backend.setPointCheckInMethods(orderId, dropOff, "code")
        backend.setPointClientCode(orderId, dropOff, "4321")
        val activity = open(orderId)
        activity.findViewById<View>(R.id.primaryButtonContainer).performClick()
        // The check-in fragment is added under the tag "checkIn", and its dialog holds the code
        // field.
        AppStartTest.waitFor { activity.supportFragmentManager.findFragmentByTag("checkIn") != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.clientCodeEdit)!!.setText("4321")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button leads to ClientCodeCheckInActivity being started for a result.
        AppStartTest.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }

        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ClientCodeCheckInActivity::class.java.name, started.component!!.className)
        // Building the activity runs the check-in, which the backend then records.
        Robolectric.buildActivity(ClientCodeCheckInActivity::class.java, started).setup()
        AppStartTest.waitFor { backend.checkIns(orderId).size() == 2 }

        // The last recorded check-in is the new one, and it must name the drop-off and the code
        // type.
        val checkIn = backend.checkIns(orderId).last().asJsonObject
        assertEquals(dropOff, checkIn.get("point_id").asString)
        assertEquals("code", checkIn.get("type").asString)
    }

    @Test
    fun aCheckInAnsweredWithAMessageShowsIt() {
        val (orderId, dropOff) = takenOrder("639170000055", "Sara")
        // The backend answers this point's check-in with a title and a message.
        backend.setCheckInMessage(orderId, dropOff, "Thank you", "The parcel is delivered")
        val activity = open(orderId)
        activity.findViewById<View>(R.id.primaryButtonContainer).performClick()
        AppStartTest.waitFor { activity.supportFragmentManager.findFragmentByTag("checkIn") != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The answer is shown through a fragment tagged "CheckInMessage", whose dialog holds the
        // message text.
        AppStartTest.waitFor { activity.supportFragmentManager.findFragmentByTag("CheckInMessage") != null }

        val message = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(AppStartTest.views(message).any { (it as? TextView)?.text?.toString() == "The parcel is delivered" })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun aPhotoThatCannotBeSavedIsNotReturnedAsTaken() {
        // A back-facing camera is registered so CameraActivity has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The target file sits in a directory that does not exist, so saving the photo fails.
        val intent = Intent(app, CameraActivity::class.java)
            .putExtra("EXTRA_FILE_PATH", java.io.File(app.filesDir, "missing/photo.png").path)
            .putExtra("photo_type", ru.mibetec.ui.camera.PhotoType.OTHER)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        camera.findViewById<View>(R.id.capture_button).performClick()
        AppStartTest.waitFor { camera.findViewById<View>(R.id.next_button).isShown }
        camera.findViewById<View>(R.id.next_button).performClick()
        val failed = app.getString(R.string.photo_accept_failed)
        // The wait ends either when the activity finishes or when an error dialog shows the
        // photo_accept_failed text.
        AppStartTest.waitFor { camera.isFinishing || ShadowDialog.getShownDialogs().any { d ->
            d.isShowing && AppStartTest.views(d.window!!.decorView).any { (it as? TextView)?.text?.toString() == failed } } }

        // The camera must stay open and must not report RESULT_OK for a photo it could not save.
        assertTrue(!camera.isFinishing && shadowOf(camera).resultCode != Activity.RESULT_OK)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // Robolectric's own decoder reads the photo, as in WaitingPageJobsTest
    fun theFootnoteOpensTheReturnOptionsThatSubmitSendsWithTheFailedDelivery() {
        val (orderId, dropOff) = takenOrder("639170000054", "Rita")
        // The drop-off offers the failed delivery check-in, and paid waiting has been started on
        // it.
        backend.setPointCheckInMethods(orderId, dropOff, "delivery_failed")
        backend.startPaidWaiting(orderId, dropOff)
        val activity = open(orderId)
        activity.findViewById<View>(R.id.footnoteView).performClick()
        // The footnote starts CheckInIssuesActivity; AppStartTest.startedActivity supplies the
        // intent used to build it.
        val screen = Robolectric.buildActivity(CheckInIssuesActivity::class.java,
            AppStartTest.startedActivity(activity, CheckInIssuesActivity::class.java)).setup()
        val issues = screen.get()
        // A lambda that returns the return options form's view, or null while another fragment
        // covers it.
        val form = { issues.supportFragmentManager.fragments.firstOrNull { it is ReturnOptionsFragment }?.view }
        AppStartTest.waitFor { form() != null }
        assertEquals(app.getString(R.string.delivery_failed_action), form()!!.findViewById<Toolbar>(R.id.toolbar).title)

        // the courier picks the address the search found, then the time interval
        form()!!.findViewById<View>(R.id.addressEdit).performClick()
        AppStartTest.waitFor { issues.supportFragmentManager.fragments.any { it is AddressSelectionFragment } }
        // Calls the fragment's selection callback directly, as if the search result had been
        // tapped, with no second value.
        issues.supportFragmentManager.fragments.filterIsInstance<AddressSelectionFragment>().first()
            .onAddressSelected!!.invoke("8 Aurora Boulevard", null)
        AppStartTest.waitFor { form() != null }
        form()!!.findViewById<View>(R.id.timeEdit).performClick()
        // The time picker replaces the form, so the wait is for the form to disappear.
        AppStartTest.waitFor { form() == null }
        AppStartTest.click(issues.window.decorView, app.getString(android.R.string.ok))
        AppStartTest.waitFor { form() != null }
        // and takes the photo; the camera covers the form until its photo comes back
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // External storage is reported as mounted so the photo can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        form()!!.findViewById<View>(R.id.uploadPhotoButton).performClick()
        AppStartTest.waitFor { shadowOf(issues).peekNextStartedActivityForResult() != null }
        val request = shadowOf(issues).nextStartedActivityForResult
        // The issues screen is paused and stopped while the camera covers it.
        screen.pause().stop()
        val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
        camera.findViewById<View>(R.id.capture_button).performClick()
        AppStartTest.waitFor { camera.findViewById<View>(R.id.next_button).isShown }
        camera.findViewById<View>(R.id.next_button).performClick()
        AppStartTest.waitFor { camera.isFinishing }
        // Restart, then the result, then resume, as Android delivers a result before the screen is
        // resumed.
        screen.restart()
        shadowOf(issues).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        screen.resume()
        // The reupload container appears once the form holds the returned photo.
        AppStartTest.waitFor { form()?.findViewById<View>(R.id.reuploadPhotoContainer)?.isShown == true }

        form()!!.findViewById<View>(R.id.submitButton).performClick()
        // The wait requires a new check-in on the backend and the issues screen closing.
        AppStartTest.waitFor { backend.checkIns(orderId).size() == 2 && issues.isFinishing }
        val checkIn = backend.checkIns(orderId).last().asJsonObject
        assertEquals("delivery_failed", checkIn.get("type").asString)
        assertEquals("8 Aurora Boulevard", checkIn.get("return_address").asString)
        // The failed delivery check-in must carry the picked return address, a return interval
        // start and a non-empty photo.
        assertTrue(checkIn.has("return_interval_start") && checkIn.get("photo").asString.isNotEmpty())
        assertTrue(issues.isFinishing)
    }
}

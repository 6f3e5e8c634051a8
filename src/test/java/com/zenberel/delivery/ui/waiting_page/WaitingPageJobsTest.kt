/*
 * Drives the waiting page that the main activity opens for a courier who cannot work yet, under
 * Robolectric against the shared backend with native graphics by default. waitingPage signs in a
 * courier whose JSON profile the test edits and lets the main activity start the page and finish.
 * It then tears the main activity down and builds the page from the intent it started, returning
 * the controller so tests can move the page's lifecycle. The tests cover email confirmation, a ban
 * with its links and logout, retaking two rejected photos through the camera activity, and which
 * camera the gallery experiment starts. The private tap walks up from a text to its first
 * clickable ancestor.
 */
package com.zenberel.delivery.ui.waiting_page

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.os.Environment
import android.view.View
import android.widget.TextView
import app.registration.requisites.PhilippinesRequisites
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.camera.wrapper.CameraWrapperFragment
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.profile.confirmemail.ConfirmEmailFragment
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity
import com.zenberel.delivery.ui.waiting_page.banned.BannedFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.view.RejectionReasonsFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.ResubmitRequisitesFragment
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingForApprovalFragment
import com.zenberel.delivery.ui.web_view.WebViewActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import ru.mibetec.base.ui.views.SelectField

/** The waiting page's jobs, from the main screen that sends a courier who can't work yet there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WaitingPageJobsTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /** A courier of the stand-in, changed by [setup], signed in; the main screen opens the waiting page. */
    private fun waitingPage(phone: String, setup: (JsonObject) -> Unit): ActivityController<WaitingPageActivity> {
        // The setup callback edits the courier's JSON before sign-in, which decides which waiting
        // page fragment is shown.
        AppStartTest.signIn(phone, "Lia", "Tan", setup = setup)
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get()
        // The intent the main activity started for the waiting page, reused below to build the
        // page.
        val started = AppStartTest.startedActivity(main, WaitingPageActivity::class.java)
        // the main screen closed itself for the waiting page
        assertTrue(main.isFinishing)
        // Takes the finished main activity through the rest of its lifecycle, so only the page is
        // live afterwards.
        mainScreen.pause().stop().destroy()
        // Building with the captured intent passes the page whatever extras the main activity put
        // in it.
        return Robolectric.buildActivity(WaitingPageActivity::class.java, started).setup()
    }

    @Test
    fun aCourierOnTheWaitingPageConfirmsTheEmail() {
        val phone = "639170000101"
        // An inactive courier with an email is what makes the approval fragment offer the confirm
        // email button.
        val page = waitingPage(phone) {
            it.addProperty("is_active", false)
            it.addProperty("email", "lia@example.com")
        }.get()
        val fm = page.supportFragmentManager
        // Looks up the button again on each call, because the fragment and its view can change
        // while the test runs.
        val confirm = { fragments(fm).firstOrNull { it is WaitingForApprovalFragment }?.view?.findViewById<View>(R.id.confirmEmailButton) }
        waitFor { confirm()?.visibility == View.VISIBLE }
        confirm()!!.performClick()
        waitFor { fragments(fm).any { it is ConfirmEmailFragment && it.isResumed } }

        // the screen sent the confirmation email; the courier opens its link and comes back
        waitFor { backend.openEmailConfirmation(phone) }
        // Back removes the confirm email fragment and returns to the approval fragment.
        @Suppress("DEPRECATION") page.onBackPressed()
        // isShown confirms the approval view is on screen again, and the visibility check waits
        // for the button to be hidden.
        waitFor { confirm()?.isShown == true && confirm()?.visibility != View.VISIBLE }

        assertFalse(fragments(fm).any { it is ConfirmEmailFragment })
        // The button must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, confirm()!!.visibility)
    }

    @Test
    fun aBannedCourierSeesTheBanItemsAndLogsOut() {
        val phone = "639170000102"
        // The rules URL set in the config is what the additional info row must open later.
        backend.setConfig("rules_url", "https://rules.example/")
        val page = waitingPage(phone) {
            it.addProperty("is_blocked", true)
            // A blocked courier with a ban reason and a debt amount is shown the banned fragment.
            it.add("ban", JsonObject().apply { addProperty("reason", "cod_balance_debt"); addProperty("debt", "150") })
        }.get()
        // Only a resumed banned fragment counts, so lookups return null while another screen
        // covers it.
        val banned = { fragments(page.supportFragmentManager).filterIsInstance<BannedFragment>().firstOrNull { it.isResumed }?.view }
        // The texts of the text views that are currently shown under the banned fragment, or an
        // empty list while there is none.
        val shown = { banned()?.let { root -> views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }.orEmpty() }
        val items = listOf(R.string.ban_title, R.string.ban_reason, R.string.banned_faq, R.string.banned_additional_info, R.string.banned_way_to_repay,
            R.string.banned_support, R.string.banned_log_out).map { page.getString(it) }
        waitFor { shown().containsAll(items) }
        // Repeats the waited condition so that a timeout prints the texts actually shown.
        assertTrue(shown().toString(), shown().containsAll(items))
        assertFalse(banned()!!.findViewById<View>(R.id.continueToAppButton).isShown)

        // the additional info is the rules page of the app config (the page asked for notifications before)
        while (shadowOf(page).nextStartedActivity != null) Unit
        tap(banned()!!, page.getString(R.string.banned_additional_info))
        var web: Intent? = null
        // Polls by assigning inside the lambda, so web keeps the first start that arrives.
        waitFor { web = shadowOf(page).nextStartedActivity; web != null }
        assertEquals(WebViewActivity::class.java.name, web!!.component!!.className)
        // Matches the URL against any extra, so the test does not rely on the extra's key name.
        assertTrue(web!!.extras!!.keySet().any { web!!.extras!!.get(it) == "https://rules.example/" })

        // Waits until the banned fragment is resumed again after the web page start.
        waitFor { banned() != null }
        AppStartTest.click(banned()!!, page.getString(R.string.banned_log_out))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, page.getString(R.string.logout_confirmation_yes))
        var login: Intent? = null
        // The logout is confirmed by the start of the logged-out screen.
        waitFor { login = shadowOf(page).nextStartedActivity; login != null }
        assertEquals(UnauthorizedActivity::class.java.name, login!!.component!!.className)
        assertTrue(page.isFinishing)
        // Logging out clears the courier held by the application.
        assertEquals(null, (RuntimeEnvironment.getApplication() as DApplication).courierProvider.courier)
    }

    /** The photo is read by Robolectric's own decoder: the native one closes files through java.io's internals, which this JVM doesn't open. */
    @Test @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun aCourierTakesBothRejectedPhotosAgainAndSendsThem() = AppStartTest.failOnUncaught {
        val phone = "639170000103"
        // The two photo requisites that the profile marks as rejected, taken in this order.
        val photos = PhilippinesRequisites.INSTANCE.let { listOf(it.nbiClearancePhoto, it.drivingLicensePhoto) }
        val pageScreen = waitingPage(phone) {
            // An inactive courier with rejection reasons on requisites is shown the resubmit list.
            it.addProperty("is_active", false)
            photos.forEach { photo -> it.getAsJsonObject("requisites").add(photo.key,
                JsonObject().apply { add("rejection_reasons", JsonArray().apply { add("The photo is blurred") }) }) }
        }
        val page = pageScreen.get()
        val fm = page.supportFragmentManager
        // Returns the view of the first resumed fragment of the given type, or null while none is
        // resumed.
        val shown = { type: Class<*> -> fragments(fm).firstOrNull { type.isInstance(it) && it.isResumed }?.view }
        // Registers a back-facing camera with id 0 so the camera screen has a device to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // External storage reports as mounted for the camera screen's file handling.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        for (photo in photos.map { page.getString(it.title) }) {
            // Waits on the list for the row showing this photo's title.
            waitFor { shown(ResubmitRequisitesFragment::class.java)?.let { views(it).any { it is TextView && it.text == photo } } == true }
            tap(shown(ResubmitRequisitesFragment::class.java)!!, photo)

            // the row opens the photo's rejection reasons, whose button takes the photo in the camera
            waitFor { shown(RejectionReasonsFragment::class.java) != null }
            // The reasons are listed with a number prefix, so the single reason appears as "1. The
            // photo is blurred".
            assertTrue(views(shown(RejectionReasonsFragment::class.java)!!).any { it is TextView && it.text == "1. The photo is blurred" })
            shown(RejectionReasonsFragment::class.java)!!.findViewById<View>(R.id.bottomButton).performClick()
            // Both the camera wrapper fragment and a start-for-result must exist before the
            // request is read.
            waitFor { fragments(fm).any { it is CameraWrapperFragment } && shadowOf(page).peekNextStartedActivityForResult() != null }
            // Consumes the request, so the next photo's wait does not see it again.
            val request = shadowOf(page).nextStartedActivityForResult
            // the camera covers the page until its photo comes back
            pageScreen.pause().stop()
            // The camera activity is built from the request's intent, so it gets the extras the
            // page sent.
            val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
            camera.findViewById<View>(R.id.capture_button).performClick()
            // The next button is shown once the capture is done.
            waitFor { camera.findViewById<View>(R.id.next_button).isShown }
            camera.findViewById<View>(R.id.next_button).performClick()
            waitFor { camera.isFinishing }
            // Restart, then deliver the result, then resume: the activity result arrives before
            // onResume, as on a device.
            pageScreen.restart()
            // The result is the code and data the camera activity set before finishing.
            shadowOf(page).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
            pageScreen.resume()
        }

        // back on the list with the photos attached, the courier sends them
        val submit = { shown(ResubmitRequisitesFragment::class.java)?.findViewById<View>(R.id.submitButton) }
        // The submit button becomes enabled once both photos are attached.
        waitFor { submit()?.isEnabled == true }
        assertFalse(fragments(fm).any { it is CameraWrapperFragment || it is RejectionReasonsFragment })
        // The rows are the direct children of the requisites container.
        val rows = views(shown(ResubmitRequisitesFragment::class.java)!!).filter { (it.parent as? View)?.id == R.id.requisitesContainer }
        // Both rows, in list order, must report the uploaded status.
        assertEquals(listOf(SelectField.Status.UPLOADED, SelectField.Status.UPLOADED), rows.map { (it as SelectField).status })
        submit()!!.performClick()
        waitFor { shown(WaitingForApprovalFragment::class.java) != null }
        // After submitting, the backend's courier has a photo under each requisite key.
        assertTrue(photos.all { backend.courier(phone).getAsJsonObject("photos").has(it.key) })
    }

    @Test
    fun theGalleryExperimentKeepsTheCameraOfTheCameraExperiment() {
        // The gallery experiment is turned on for this test only.
        backend.addExperiment("photo_from_gallery", "on")
        // The finally block sets the experiment back to control, so later tests in the class do
        // not see it on.
        try {
            val photo = PhilippinesRequisites.INSTANCE.nbiClearancePhoto
            val page = waitingPage("639170000104") {
                it.addProperty("is_active", false)
                it.getAsJsonObject("requisites").add(photo.key,
                    JsonObject().apply { add("rejection_reasons", JsonArray().apply { add("The photo is blurred") }) })
            }.get()
            val fm = page.supportFragmentManager
            val shown = { type: Class<*> -> fragments(fm).firstOrNull { type.isInstance(it) && it.isResumed }?.view }
            // Only the camera permission is granted here. This test reads only the start request,
            // not the camera screen.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            waitFor { shown(ResubmitRequisitesFragment::class.java)?.let { views(it).any { it is TextView && it.text == page.getString(photo.title) } } == true }
            tap(shown(ResubmitRequisitesFragment::class.java)!!, page.getString(photo.title))
            waitFor { shown(RejectionReasonsFragment::class.java) != null }
            shown(RejectionReasonsFragment::class.java)!!.findViewById<View>(R.id.bottomButton).performClick()
            // Waits only for the start-for-result, not for the camera wrapper fragment.
            waitFor { shadowOf(page).peekNextStartedActivityForResult() != null }

            // With the experiment on, the started activity is still the camera activity.
            assertEquals(CameraActivity::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component!!.className)
        } finally {
            // Runs whether or not the test body throws.
            backend.addExperiment("photo_from_gallery", "control")
        }
    }

    /** Taps the text under root as a finger does: the touch goes to the nearest view that listens. */
    private fun tap(root: View, text: String) =
        generateSequence(views(root).first { it is TextView && it.text.toString() == text }) { it.parent as? View }
            .first { it.isClickable }.performClick()
}

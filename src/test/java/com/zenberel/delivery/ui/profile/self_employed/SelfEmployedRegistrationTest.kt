/*
 * Walks a courier in Russia through the self-employed registration screens and checks both the
 * backend record and the final screen. Each test sets the courier's russian_self_employed_status
 * in the sign-in hook. It starts MainActivity, waits until it holds more than one fragment, and
 * then builds SelfEmployedActivity from its createIntent. Steps are found as the resumed fragment
 * of each step's type and polled with waitFor, using a limit of 30 where the page waits on its own
 * backend checks. One test holds the backend's lock to keep a step's answer back while the screen
 * is checked. Another switches an experiment on and sets it back in a finally block.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.RussianCourierStartTest
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.profile.self_employed.complete.SelfEmploymentCompleteFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.documents.SelfEmployedDocumentsFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.subsidies.GovernmentSubsidiesFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions.TaxAppPermissionsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.views.TextField

/** A courier in Russia becomes self-employed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RussianCourierStartTest.RussianApplication::class)
class SelfEmployedRegistrationTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aCourierGoesThroughTheSelfEmployedStepsToCompletion() {
        val phone = "79160000001"
        // Seeds subsidy id 7 named "Child benefit"; the last asserts expect that id among the
        // active subsidies and that name on the completion screen.
        backend.addGovernmentSubsidy(7, "Child benefit")
        AppStartTest.signIn(phone, "Ivan", "Petrov", Country.RU) {
            // pending_not_registered starts the courier at the first registration step.
            it.addProperty("russian_self_employed_status", "pending_not_registered")
        }

        // the Russian courier starts on the main screen; the self-employed registration is the
        // screen that the map's self-employed-only orders open
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // More than one fragment is taken as the main screen having loaded; the registration page
        // is built only after that.
        waitFor { fragments(main.supportFragmentManager).size > 1 }
        val page = Robolectric.buildActivity(SelfEmployedActivity::class.java, SelfEmployedActivity.createIntent(main)).setup().get()
        val fm = page.supportFragmentManager

        // the tax app registration is confirmed on its own (the page asks every ten seconds); the courier has no bank
        // details, so the documents step asks for them once, and the subsidies step follows
        val documents = { fragments(fm).firstOrNull { it is SelfEmployedDocumentsFragment && it.isResumed }?.view }
        // The next button shows only once the tax app registration is confirmed, so the wait uses
        // the longer limit of 30.
        waitFor(30) { documents()?.findViewById<View>(R.id.nextStepButton)?.isShown == true }
        // The courier record starts without bank details, so they are typed here; bank_id is
        // checked on the backend at the end.
        documents()!!.findViewById<TextField>(R.id.bankIdField).text = "044525225"
        documents()!!.findViewById<TextField>(R.id.bankAccountField).text = "40817810099910004312"
        documents()!!.findViewById<View>(R.id.nextStepButton).performClick()
        // A lambda so that each call looks up whichever GovernmentSubsidiesFragment is resumed
        // now.
        val subsidies = { fragments(fm).firstOrNull { it is GovernmentSubsidiesFragment && it.isResumed }?.view }
        // Waits until the list loaded from the backend contains the seeded subsidy as a checkable
        // option.
        waitFor(30) { subsidies()?.let { views(it).any { v -> v is CompoundButton && v.text.toString() == "Child benefit" } } == true }
        (views(subsidies()!!).first { it is CompoundButton && it.text.toString() == "Child benefit" } as CompoundButton).performClick()
        subsidies()!!.findViewById<View>(R.id.nextStepButton).performClick()
        // Pressing next with a subsidy checked opens a dialog; its button is found by the
        // refuse-subsidies text.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, page.getString(R.string.btn_refuse_subsidies))

        // the tax app permissions are confirmed on their own and the registration is complete; its screen warns of the
        // active subsidy
        val complete = { fragments(fm).firstOrNull { it is SelfEmploymentCompleteFragment }?.view }
        // The completion screen counts only once its subsidies warning is shown.
        waitFor(30) { complete()?.findViewById<View>(R.id.subsidiesWarning)?.isShown == true }

        assertEquals("completed", backend.courier(phone).get("russian_self_employed_status").asString)
        assertEquals("044525225", backend.courier(phone).get("bank_id").asString)
        // activeGovernmentSubsidies returns Long ids, hence 7L.
        assertEquals(listOf(7L), backend.activeGovernmentSubsidies(phone))
        assertTrue(complete()!!.findViewById<TextView>(R.id.subsidiesWarningSubtitle).text.contains("Child benefit"))
    }

    /** A courier in this self-employed status, with its bank details given. */
    private fun signInWithBankDetails(phone: String, status: String) =
        AppStartTest.signIn(phone, "Oleg", "Ivanov", Country.RU) {
            // Sets the status and the bank details in the record, so the flow does not stop to ask
            // for them.
            it.addProperty("russian_self_employed_status", status)
            it.addProperty("bank_id", "044525225")
            it.addProperty("bank_account", "40817810099910004312")
        }

    @Test
    fun whileThePermissionsAwaitApprovalTheLongWaitShows() {
        val phone = "79160000002"
        backend.addGovernmentSubsidy(8, "Housing benefit")
        // pending_permissions_approvement places the courier at the permissions step, with one
        // subsidy available to choose.
        signInWithBankDetails(phone, "pending_permissions_approvement")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { fragments(main.supportFragmentManager).size > 1 }
        val page = Robolectric.buildActivity(SelfEmployedActivity::class.java, SelfEmployedActivity.createIntent(main)).setup().get()
        val fm = page.supportFragmentManager

        // the courier receives a subsidy; the server takes it, then holds the permissions step's first request until the
        // step is seen (the step's screen gets no answer before the main thread runs again)
        val subsidies = { fragments(fm).firstOrNull { it is GovernmentSubsidiesFragment && it.isResumed }?.view }
        waitFor(30) { subsidies()?.let { views(it).any { v -> v is CompoundButton && v.text.toString() == "Housing benefit" } } == true }
        (views(subsidies()!!).first { it is CompoundButton && it.text.toString() == "Housing benefit" } as CompoundButton).performClick()
        subsidies()!!.findViewById<View>(R.id.nextStepButton).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The click and one main-looper idle run while this thread holds the backend's lock.
        // Backend work that locks the same object waits until the block ends.
        synchronized(backend) {
            AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, page.getString(R.string.btn_refuse_subsidies))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Polls up to 100 times at 100 ms for the subsidy to become active. Once it is, the loop
        // keeps counting without sleeping, so it ends at once; it never fails by itself.
        for (i in 0 until 100) if (backend.activeGovernmentSubsidies(phone).isEmpty()) Thread.sleep(100)
        // Holding the lock again keeps the permissions step's request unanswered while its pending
        // and long-wait views are checked.
        synchronized(backend) {
            val permissions = { fragments(fm).firstOrNull { it is TaxAppPermissionsFragment && it.isResumed }?.view }
            waitFor { permissions()?.findViewById<View>(R.id.pendingApprovalView)?.isShown == true }

            assertTrue(permissions()!!.findViewById<View>(R.id.longWaitLayout).isShown)
        }
    }

    @Test
    fun theCompletedRegistrationShowsTheCouriersBic() {
        // With a completed status and saved bank details, the page is expected to open straight on
        // the completion screen.
        signInWithBankDetails("79160000003", "completed")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { fragments(main.supportFragmentManager).size > 1 }
        val page = Robolectric.buildActivity(SelfEmployedActivity::class.java, SelfEmployedActivity.createIntent(main)).setup().get()

        val complete = { fragments(page.supportFragmentManager).firstOrNull { it is SelfEmploymentCompleteFragment }?.view }
        // Waits for the account field to fill in, taken as the sign that the saved details have
        // loaded, before the BIC field is read.
        waitFor { complete()?.findViewById<EditText>(R.id.accountEditText)?.text?.isNotEmpty() == true }

        assertEquals("044525225", complete()!!.findViewById<EditText>(R.id.bicEditText).text.toString())
    }

    @Test
    fun theGalleryExperimentKeepsTheCameraOfTheCameraExperimentForTheInnPhoto() {
        AppStartTest.signIn("79160000004", "Oleg", "Sidorov", Country.RU) {
            it.addProperty("russian_self_employed_status", "pending_not_registered")
        }
        // The experiment is switched on for this test only; the finally block sets it back to
        // control because the backend is shared by every test in the class.
        backend.addExperiment("photo_from_gallery", "on")
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor { fragments(main.supportFragmentManager).size > 1 }
            val page = Robolectric.buildActivity(SelfEmployedActivity::class.java, SelfEmployedActivity.createIntent(main)).setup().get()
            val documents = { fragments(page.supportFragmentManager).firstOrNull { it is SelfEmployedDocumentsFragment && it.isResumed }?.view }
            waitFor(30) { documents()?.findViewById<View>(R.id.innPhotoField)?.isShown == true }

            // The permission is granted on the page's application before tapping, so the tap can
            // go on to start the camera.
            shadowOf(page.application).grantPermissions(Manifest.permission.CAMERA)
            documents()!!.findViewById<View>(R.id.innPhotoField).performClick()
            waitFor { shadowOf(page).peekNextStartedActivityForResult() != null }

            // With the gallery experiment on, the INN photo field must still start CameraActivity
            // for a result.
            assertEquals(CameraActivity::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component!!.className)
        } finally {
            backend.addExperiment("photo_from_gallery", "control")
        }
    }
}

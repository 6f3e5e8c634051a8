package com.zenberel.delivery.ui.waiting_page

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.camera.SelectImageUtils
import com.zenberel.delivery.ui.camera.wrapper.CameraWrapperFragment
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.profile.confirmemail.ConfirmEmailFragment
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity
import com.zenberel.delivery.ui.waiting_page.banned.BannedFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.view.RejectionReasonsFragment
import com.zenberel.delivery.ui.waiting_page.waiting.WaitingForApprovalFragment
import com.zenberel.delivery.ui.web_view.WebViewActivity
import org.json.JSONObject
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.ContractsStatistics
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus
import session.LegacyUser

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
    private fun waitingPage(phone: String, setup: (JsonObject) -> Unit): WaitingPageActivity {
        val session = backend.addCourier(phone, "Lia", "Tan")
        setup(backend.courier(phone))
        val courier = Courier(CourierEntity.fromJson(JSONObject(backend.courier(phone).toString()), emptyList()),
            ContractsStatistics(), DeviceStatus.APPROVED)
        (RuntimeEnvironment.getApplication() as DApplication).onSessionUpdated(LegacyUser(Country.PH, courier, session))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var started: Intent? = null
        waitFor {
            started = started ?: generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == WaitingPageActivity::class.java.name }
            started != null
        }
        return Robolectric.buildActivity(WaitingPageActivity::class.java, started).setup().get()
    }

    /** The activities started from [activity] since the last call, by class name and page address. */
    private fun started(activity: Activity): List<String> = generateSequence { shadowOf(activity).nextStartedActivity }
        .map { it.component?.className + listOfNotNull(it.getStringExtra("extra.url")).joinToString("") { " $it" } }.toList()

    /** Taps the row of the shown ban items that holds this text. */
    private fun tapBanItem(fm: FragmentManager, text: String) {
        waitFor { banItems(fm)?.let { items -> views(items).any { (it as? TextView)?.text?.toString() == text } } == true }
        var row: View = views(banItems(fm)!!).first { (it as? TextView)?.text?.toString() == text }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor { true }
    }

    private fun banItems(fm: FragmentManager): View? =
        fragments(fm).lastOrNull { it is BannedFragment && it.isResumed }?.view?.findViewById(R.id.rvItems)

    @Test
    fun aCourierOnTheWaitingPageConfirmsTheEmail() {
        val phone = "639170000101"
        val page = waitingPage(phone) {
            it.addProperty("is_active", false)
            it.addProperty("email", "lia@example.com")
        }
        val fm = page.supportFragmentManager
        val confirm = { fragments(fm).firstOrNull { it is WaitingForApprovalFragment }?.view?.findViewById<View>(R.id.confirmEmailButton) }
        waitFor { confirm()?.visibility == View.VISIBLE }
        confirm()!!.performClick()
        waitFor { fragments(fm).any { it is ConfirmEmailFragment && it.isResumed } }

        // the screen sent the confirmation email; the courier opens its link and comes back
        waitFor { backend.confirmEmail(phone) }
        @Suppress("DEPRECATION") page.onBackPressed()
        waitFor { confirm()?.isShown == true && confirm()?.visibility != View.VISIBLE }

        assertFalse(fragments(fm).any { it is ConfirmEmailFragment })
        assertEquals(View.GONE, confirm()!!.visibility)
    }

    @Test
    fun aBannedCourierSeesTheBanItemsOpensThemAndLogsOut() {
        val pages = mapOf("top_up_url" to "https://pay.example.com/top-up", "rules_url" to "https://example.com/rules",
            "balance_instructions_url" to "https://example.com/repay")
        pages.forEach { (name, url) -> backend.setConfig(name, url) }
        try {
            val page = waitingPage("639170000102") {
                it.addProperty("is_blocked", true)
                it.addProperty("ban_title", "Account blocked")
                it.addProperty("ban_message", "Cash on delivery not paid in")
                it.add("ban", JsonObject().apply {
                    addProperty("reason", "cod_balance_debt")
                    addProperty("debt", "500")
                })
            }
            val fm = page.supportFragmentManager
            waitFor { banItems(fm)?.let { views(it).any { v -> (v as? TextView)?.text?.toString() == "Account blocked" } } == true }
            assertTrue(banItems(fm)!!.height > 0)

            val web = WebViewActivity::class.java.name
            started(page)
            views(banItems(fm)!!).first { it.id == R.id.bannedItemButton }.performClick()
            assertEquals(listOf("$web https://pay.example.com/top-up"), started(page))
            tapBanItem(fm, "Banned faq")
            assertEquals(listOf(HelpActivity::class.java.name), started(page))
            tapBanItem(fm, "Banned additional info")
            assertEquals(listOf("$web https://example.com/rules"), started(page))
            tapBanItem(fm, "Banned way to repay")
            assertEquals(listOf("$web https://example.com/repay"), started(page))

            fragments(fm).last { it is BannedFragment }.requireView().findViewById<View>(R.id.logOutButton).performClick()
            waitFor { ShadowDialog.getLatestDialog() != null }
            AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, "Logout confirmation yes")
            waitFor { page.isFinishing }

            assertTrue(page.isFinishing)
            assertEquals(listOf(UnauthorizedActivity::class.java.name), started(page))
        } finally {
            pages.keys.forEach { backend.setConfig(it, null) }
        }
    }

    @Test
    fun aRejectedPhotoOpensItsReasonsWhereTheNewPhotoIsTaken() {
        val page = waitingPage("639170000103") {
            it.addProperty("is_active", false)
            it.add("requisites", JsonObject().apply {
                add("driving_license_front_photo", JsonObject().apply {
                    add("value", null)
                    add("rejection_reasons", JsonArray().apply { add("The licence is blurred") })
                })
            })
        }
        val fm = page.supportFragmentManager
        val title = page.getString(R.string.documentFirstPagePhoto)
        waitFor { views(page.window.decorView).any { (it as? TextView)?.text?.toString() == title } }
        var row: View = views(page.window.decorView).first { (it as? TextView)?.text?.toString() == title }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor { fragments(fm).any { it is RejectionReasonsFragment && it.isResumed } }
        val reasons = fragments(fm).first { it is RejectionReasonsFragment }.requireView()
        assertTrue(views(reasons).any { (it as? TextView)?.text?.toString() == "1. The licence is blurred" })

        // the bottom button opens the camera screen of the flow; its photo is kept for the requisite
        waitFor { reasons.findViewById<View>(R.id.bottomButton).visibility == View.VISIBLE }
        reasons.findViewById<View>(R.id.bottomButton).performClick()
        waitFor { fragments(fm).any { it is CameraWrapperFragment && it.isResumed } }
        val camera = shadowOf(page).nextStartedActivityForResult
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        SelectImageUtils.getTempFile(page).outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        waitFor { fragments(fm).none { it is CameraWrapperFragment } && reasons.findViewById<View>(R.id.bottomButtonSubtitle).isShown }
        reasons.findViewById<View>(R.id.closeButton).performClick()
        waitFor { page.findViewById<View>(R.id.submitButton)?.isEnabled == true }

        assertFalse(fragments(fm).any { it is RejectionReasonsFragment })
        assertTrue(page.findViewById<View>(R.id.submitButton).isEnabled)
    }
}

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
        waitFor { backend.openEmailConfirmation(phone) }
        @Suppress("DEPRECATION") page.onBackPressed()
        waitFor { confirm()?.isShown == true && confirm()?.visibility != View.VISIBLE }

        assertFalse(fragments(fm).any { it is ConfirmEmailFragment })
        assertEquals(View.GONE, confirm()!!.visibility)
    }
}

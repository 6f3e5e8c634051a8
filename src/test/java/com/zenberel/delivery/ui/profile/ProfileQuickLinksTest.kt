/*
 * Drives the main screen's profile tab under Robolectric and checks each quick link end to end:
 * the statistics screen, taking and uploading a selfie, the selfie's help articles, and saving the
 * quarantine document. Each test seeds the shared backend with its own courier phone number. It
 * opens the tab through openProfile and taps rows by their visible text with tap. It then polls
 * with AppStartTest.waitFor until the screen or the backend record reaches the expected state. The
 * companion helpers are also imported by ProfileTabSectionsTest.
 */
package com.zenberel.delivery.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.ByteArrayOutputStream
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.camera.SelectImageUtils
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.help.article.HelpInstructionFragment
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainTab
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment
import com.zenberel.delivery.ui.profile.selfie.view.SelfieFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowEnvironment
import ru.mibetec.ui.courier.statistics.StatisticsFragment

/** The profile tab's quick links, the selfie and the help menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class ProfileQuickLinksTest {

    companion object {
        /**
         * A getter rather than a stored value, so every read returns whatever AppStartTest.backend
         * holds at that moment.
         */
        private val backend get() = AppStartTest.backend

        /**
         * Runs once before the whole class, so every test and helper here assumes the backend is
         * already answering.
         */
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }

        /** The signed-in courier's profile tab, opened from the main screen. */
        fun openProfile(): MainActivity {
            // setup() takes the activity through create, start and resume, so its fragments are
            // attached before the waits below poll for them.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val fm = activity.supportFragmentManager
            // Waits for the orders list of the main screen before switching tabs, so the tab
            // change acts on a screen that has finished loading.
            AppStartTest.waitFor { "AvailableOrdersFragment" in screens(fm) }
            // The item is selected by the enum's ordinal, which only works while each bottom-menu
            // item id equals its MainTab position.
            activity.findViewById<BottomNavigationView>(R.id.main_tabs).selectedItemId = MainTab.PROFILE.ordinal
            // The tab counts as open only once CourierInfoFragment has a view; an attached
            // fragment without one would leave tap nothing to find.
            AppStartTest.waitFor { AppStartTest.fragments(fm).any { it is CourierInfoFragment && it.view != null } }
            return activity
        }

        /**
         * Uses simple class names so checks compare plain strings and failure messages list what
         * was on screen.
         */
        fun screens(fm: FragmentManager) = AppStartTest.fragments(fm).map { it.javaClass.simpleName }

        /**
         * Keeps only TextViews that are currently shown, so rows on hidden tabs or screens never
         * match.
         */
        fun texts(view: View): List<String> =
            AppStartTest.views(view).mapNotNull { (it as? TextView)?.takeIf { it.isShown }?.text?.toString() }

        /** Taps the shown row under the activity that has this text, once it shows. */
        fun tap(activity: Activity, text: String) {
            // The wait checks shown text only, but the lookup below takes the first TextView with
            // that text, whether it is shown or not.
            AppStartTest.waitFor { texts(activity.window.decorView).contains(text) }
            var row: View = AppStartTest.views(activity.window.decorView).first { (it as? TextView)?.text?.toString() == text }
            // Climbs from the label to the first clickable ancestor, the row that owns the click.
            // If none is clickable, the climb leaves the view tree and the cast throws.
            while (!row.isClickable) row = row.parent as View
            row.performClick()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theStatisticsLinkOpensTheCourierStatistics() {
        AppStartTest.signIn("639185550001", "Lara", "Cruz")
        // The statistics screen is expected to show this seeded order count of 12.
        backend.courier("639185550001").add("order_stats", JsonObject().apply { addProperty("orders_count", 12) })
        val activity = openProfile()

        tap(activity, app.getString(R.string.quick_link_statistics))
        // The expected line is the localized label, a colon and a space, then 12.
        val orders = "${app.getString(R.string.statistics_orders_count)}: 12"
        AppStartTest.waitFor { texts(activity.window.decorView).contains(orders) }

        assertTrue(screens(activity.supportFragmentManager).toString(), "StatisticsFragment" in screens(activity.supportFragmentManager))
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).contains(orders))
    }

    @Test
    fun theSelfieLinkTakesAndUploadsASelfie() {
        AppStartTest.signIn("639185550002", "Mila", "Reyes")
        // The selfie link is only expected to appear for a courier whose record has selfies
        // enabled.
        backend.courier("639185550002").addProperty("is_selfie_enabled", true)
        val activity = openProfile()

        tap(activity, app.getString(R.string.quick_link_selfie))
        AppStartTest.waitFor { AppStartTest.fragments(activity.supportFragmentManager).any { it is SelfieFragment && it.view != null } }
        // The permission and mounted storage are set before the tap, so the capture path can go on
        // to start the camera activity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        activity.findViewById<View>(R.id.selfieButton).performClick()
        // Polls, because the camera request may not be started in the same main-thread turn as the
        // click.
        AppStartTest.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(activity).nextStartedActivityForResult
        // The camera result below carries no data, so the picture is taken from this temp file. A
        // 4×4 JPEG at quality 90 is written there first.
        SelectImageUtils.getTempFile(app).outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // The upload is asynchronous; it is done once the courier's photos object gains a selfie
        // key. The ?. copes with a record that has no photos yet.
        AppStartTest.waitFor { backend.courier("639185550002").getAsJsonObject("photos")?.has("selfie") == true }

        assertNotNull(backend.courier("639185550002").getAsJsonObject("photos")?.get("selfie"))
    }

    @Test
    fun theHelpOfTheSelfieOpensAnArticle() {
        AppStartTest.signIn("639185550003", "Nora", "Lim")
        backend.courier("639185550003").addProperty("is_selfie_enabled", true)
        // Seeds one section and one article; the two taps below follow the section title and then
        // the article title.
        backend.addHelpArticle("default", "Getting started", "Your first order", "https://help.example.com/first-order")
        val main = openProfile()
        tap(main, main.getString(R.string.quick_link_selfie))
        AppStartTest.waitFor { AppStartTest.fragments(main.supportFragmentManager).any { it is SelfieFragment && it.view != null } }
        main.findViewById<View>(R.id.helpButton).performClick()
        AppStartTest.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        // Robolectric records started activities without launching them, so the help screen is
        // built here from the captured intent to keep its extras.
        val help = Robolectric.buildActivity(HelpActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        tap(help, "Getting started")
        tap(help, "Your first order")
        // Only the fragment's presence is awaited, not its view.
        AppStartTest.waitFor { AppStartTest.fragments(help.supportFragmentManager).any { it is HelpInstructionFragment } }

        assertTrue(screens(help.supportFragmentManager).toString(), "HelpInstructionFragment" in screens(help.supportFragmentManager))
    }

    @Test
    fun theQuarantineLinkSavesTheDocumentWhereTheCourierChooses() {
        AppStartTest.signIn("639185550004", "Ona", "Tan")
        backend.addQuarantineDocument("639185550004", "%PDF-1.4 quarantine ID")
        val activity = openProfile()

        tap(activity, app.getString(R.string.quick_link_quarantine_id))
        var picker: ShadowActivity.IntentForResult? = null
        AppStartTest.waitFor {
            // generateSequence drains every queued for-result intent up to the first null and
            // keeps the first create-document one; others taken in the same pass are discarded.
            // Once found, ?: keeps it on later polls.
            picker = picker ?: generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.intent.action == Intent.ACTION_CREATE_DOCUMENT }
            picker != null
        }
        // The picker's answer; registering an output stream for this Uri makes the app's writes
        // through the content resolver land in saved.
        val document = Uri.parse("content://com.example.documents/document/quarantine-id.pdf")
        val saved = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(document, saved)
        shadowOf(activity).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(document))
        // Done as soon as any byte has arrived; the assertion then compares the whole content
        // decoded as UTF-8.
        AppStartTest.waitFor { saved.size() > 0 }

        assertEquals("%PDF-1.4 quarantine ID", saved.toString("UTF-8"))
    }
}

/*
 * End-to-end Robolectric test that runs the whole app against AppStartTest's backend, which is
 * started once for the class and stopped after it. It signs in an inactive courier with two
 * requisites, each with a null value and one rejection reason. It opens MainActivity and then
 * WaitingPageActivity with the intent MainActivity started. For each row it opens the reasons
 * screen, taps its button, picks the file option in the dialog and answers the document picker
 * with a distinct local file. Once both rows show as uploaded, it submits and fetches each stored
 * value from the backend as a URL, comparing the contents.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import com.zenberel.delivery.ui.waiting_page.resubmit.rejection_reasons.view.RejectionReasonsFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.ResubmitRequisitesFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.views.SelectField
import java.io.File
import java.net.URL

/** A courier in Turkey whose documents were rejected reads why and sends new files, each its own, from the waiting page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ResubmitRequisitesTest.TurkeyApplication::class)
class ResubmitRequisitesTest {

    class TurkeyApplication : AppStartTest.StartApplication() {
        override val country = Country.TR
    }

    companion object {
        /**
         * The getter reads AppStartTest.backend on every access instead of holding its own
         * reference.
         */
        private val backend get() = AppStartTest.backend

        /**
         * Runs once before any test in the class and is paired with stopBackend after the last
         * one.
         */
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aRejectedDocumentShowsItsReasonsAndTakesANewFile() = AppStartTest.failOnUncaught {
        // The same number signs in and later looks up the courier's record on the backend.
        val phone = "905320000001"
        // Both the row count and the number of sent values are checked against the size of this
        // list.
        val keys = listOf("criminal_record_pdf", "residential_address_pdf")
        // The template has a JSON null value and a single reason; each key gets its own deepCopy
        // below, so the two requisites share no object.
        val rejected = JsonObject().apply {
            add("value", null)
            add("rejection_reasons", JsonArray().apply { add("Unreadable scan") })
        }
        // The callback edits the courier JSON the backend serves: not active, and every key in
        // keys rejected.
        AppStartTest.signIn(phone, "Ayse", "Kaya", Country.TR) {
            it.addProperty("is_active", false)
            it.add("requisites", JsonObject().apply { for (key in keys) add(key, rejected.deepCopy()) })
        }
        // setup() takes the activity through create, start and resume.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric's buildActivity(Class, Intent) gives the waiting page the intent that
        // MainActivity started.
        val page = Robolectric.buildActivity(WaitingPageActivity::class.java,
            AppStartTest.startedActivity(main, WaitingPageActivity::class.java)).setup().get()
        // Re-queried on every call, it returns null while the list fragment is not resumed, for
        // example while the reasons screen is on top.
        val list = { fragments(page.supportFragmentManager).firstOrNull { it is ResubmitRequisitesFragment && it.isResumed }?.view }
        // each file's row, under its block, opens its rejection reasons
        val rows = { list()?.findViewById<ViewGroup>(R.id.requisitesContainer)?.children?.filterIsInstance<SelectField>()?.toList().orEmpty() }
        waitFor { rows().size == keys.size }
        // Submitting stays disabled while the rejected files have not been replaced.
        assertFalse(list()!!.findViewById<View>(R.id.submitButton).isEnabled)
        // The index pairs each row with its own content; distinct contents let the final assertion
        // tell the two uploads apart.
        for ((index, content) in listOf("first scan", "second scan").withIndex()) {
            rows()[index].performClick()
            val reasons = { fragments(page.supportFragmentManager).firstOrNull { it is RejectionReasonsFragment && it.isResumed }?.view }
            waitFor { reasons() != null }
            // The single reason is shown with a "1. " prefix.
            assertTrue(views(reasons()!!).any { it is TextView && it.text == "1. Unreadable scan" })

            // its button asks for the file, which the system's picker gives: two documents of one name
            reasons()!!.findViewById<View>(R.id.bottomButton).performClick()
            // Waits for the dialog opened by the bottom button, then clicks its control labelled
            // with the selectFileButton string.
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, page.getString(R.string.selectFileButton))
            var pick: ShadowActivity.IntentForResult? = null
            // Pops started-for-result intents until an ACTION_OPEN_DOCUMENT one turns up; any
            // other intents taken from the queue along the way are dropped.
            waitFor { pick = generateSequence { shadowOf(page).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_OPEN_DOCUMENT }; pick != null }
            // The index in the directory name keeps the two paths apart while the file name stays
            // the same.
            val file = File(page.cacheDir, "documents$index/scan.pdf").apply { parentFile!!.mkdirs(); writeText(content) }
            // Answers that exact picker request with RESULT_OK and the file's Uri as its data.
            shadowOf(page).receiveResult(pick!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

            // back on the list, the row shows the file is there
            waitFor { rows().getOrNull(index)?.status == SelectField.Status.UPLOADED }
        }
        // the courier can send them, and the stand-in gets each file's own content
        assertTrue(list()!!.findViewById<View>(R.id.submitButton).isEnabled)
        // The backend's stored values are then polled below.
        list()!!.findViewById<View>(R.id.submitButton).performClick()
        // A value that is still JSON null is not a primitive, so it is dropped; the list reaches
        // keys.size only when every requisite holds a primitive value.
        val sent = { keys.mapNotNull { backend.courier(phone).getAsJsonObject("requisites").getAsJsonObject(it)?.get("value")?.takeIf { it.isJsonPrimitive } } }
        waitFor { sent().size == keys.size }
        // Each value is opened as a URL and read; comparing sets ignores order, but two identical
        // contents would collapse into one and fail the check.
        assertEquals(setOf("first scan", "second scan"), sent().map { URL(it.asString).readText() }.toSet())
    }
}

package com.zenberel.delivery.ui.waiting_page.resubmit

import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import com.zenberel.delivery.ui.waiting_page.resubmit.requisites_list.blocks.WaitingPageFileRequisiteFragment
import com.zenberel.utils.file_picker.FilePickerCallback
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.base.model.country.Country
import java.io.File

/** A courier in Turkey whose document was rejected sends a new file from the waiting page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ResubmitRequisitesTest.TurkeyApplication::class)
class ResubmitRequisitesTest {

    class TurkeyApplication : AppStartTest.StartApplication() {
        override val country = Country.TR
    }

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aRejectedDocumentGetsANewFileAndCanBeSent() {
        val phone = "905320000001"
        val rejected = JsonObject().apply {
            add("value", null)
            add("rejection_reasons", JsonArray().apply { add("Unreadable scan") })
        }
        AppStartTest.signIn(phone, "Ayse", "Kaya", Country.TR) {
            it.addProperty("is_active", false)
            it.add("requisites", JsonObject().apply { add("criminal_record_pdf", rejected) })
        }

        val activity = Robolectric.buildActivity(WaitingPageActivity::class.java).setup().get()
        AppStartTest.waitFor { AppStartTest.fragments(activity.supportFragmentManager).any { it is WaitingPageFileRequisiteFragment } }
        val block = AppStartTest.fragments(activity.supportFragmentManager).first { it is WaitingPageFileRequisiteFragment }
        val submit = activity.findViewById<View>(R.id.submitButton)
        assertTrue(!submit.isEnabled)

        (block as FilePickerCallback).onFileSelected(File(activity.cacheDir, "record.pdf").apply { writeText("pdf") })
        AppStartTest.waitFor { submit.isEnabled }

        assertTrue(submit.isEnabled)
    }
}

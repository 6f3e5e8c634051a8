/*
 * Checks settings sections opened from the profile tab: uploading a photo in the transport
 * section, India's GST section, and Russia's backpack offer followed by the backpack screen. Each
 * test signs a courier in and reuses ProfileQuickLinksTest's openProfile and tap to press the
 * section's row. It then builds EditSectionsActivity from the intent the profile tab started.
 * Country-specific tests swap the application class through @Config, so the country is fixed
 * before the app starts. Backend config entries are set before sign-in so the section sees them
 * when it opens.
 */
package com.zenberel.delivery.ui.profile

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.gson.JsonObject
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.RussianCourierStartTest
import com.zenberel.delivery.ui.camera.SelectImageUtils
import com.zenberel.delivery.ui.profile.ProfileQuickLinksTest.Companion.openProfile
import com.zenberel.delivery.ui.profile.ProfileQuickLinksTest.Companion.tap
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormActivity
import com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance.AcceptPublicOfferFragment
import com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining.ObtainBackpackFragment
import com.zenberel.delivery.ui.profile.settings.editsections.EditSectionsActivity
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoFragment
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
import org.robolectric.shadows.ShadowEnvironment
import ru.mibetec.base.model.country.Country

/** The profile settings sections of the profile tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class ProfileTabSectionsTest {

    companion object {
        /**
         * A getter, so each read returns whatever AppStartTest.backend holds at that moment.
         */
        private val backend get() = AppStartTest.backend

        /**
         * Runs once before the whole class; the backend keeps all seeded couriers, so each test
         * uses its own phone number.
         */
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /** The app of a courier in India: the country is chosen on the device before the app starts. */
    class IndiaApplication : AppStartTest.StartApplication() {
        override val country = Country.IN
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The section of the profile tab with this title, opened as the profile tab opens it. */
    private fun openSection(title: Int): EditSectionsActivity {
        val main = openProfile()
        tap(main, app.getString(title))
        // Takes the intent off the recorded queue; the next line confirms it targets
        // EditSectionsActivity before anything is built from it.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(EditSectionsActivity::class.java.name, started.component?.className)
        // Building from the recorded intent passes its extras, so the activity opens the same
        // section the tapped row asked for.
        return Robolectric.buildActivity(EditSectionsActivity::class.java, started).setup().get()
    }

    @Test
    fun aPhotoOfTheTransportSectionUploads() = AppStartTest.failOnUncaught {
        AppStartTest.signIn("639185550021", "Pia", "Ramos")
        // Requisites are seeded before the section opens; the uploaded photo is expected to land
        // in this same object under driving_license_front_photo.
        backend.courier("639185550021").add("requisites", JsonObject().apply {
            add("vehicle_type_id", JsonObject().apply { addProperty("value", 1) })
        })
        val section = openSection(R.string.profile_settings_transport_title)
        AppStartTest.waitFor { AppStartTest.fragments(section.supportFragmentManager).any { it is UploadPhotoFragment && it.view != null } }

        val upload = AppStartTest.fragments(section.supportFragmentManager).first { it is UploadPhotoFragment }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        upload.requireView().findViewById<View>(R.id.uploadButton).performClick()
        // Read without polling, so the click must start the camera request within the same
        // main-thread turn.
        val camera = shadowOf(section).nextStartedActivityForResult
        SelectImageUtils.getTempFile(app).outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries no data, so the picture comes from the temp file written just above.
        shadowOf(section).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // A lambda so that each call reads the courier record afresh and the wait sees the upload
        // once it lands.
        val requisites = { backend.courier("639185550021").getAsJsonObject("requisites") }
        AppStartTest.waitFor { requisites().has("driving_license_front_photo") }

        assertTrue(requisites().toString(), requisites().getAsJsonObject("driving_license_front_photo").has("value"))
    }

    @Test
    @Config(application = IndiaApplication::class)
    fun anIndianCourierOpensTheGstSection() {
        // Signs in with Country.IN to match IndiaApplication's country.
        AppStartTest.signIn("919185550022", "Ravi", "Kumar", Country.IN)
        val section = openSection(R.string.profile_settings_gst_title)

        tap(section, app.getString(R.string.gstComplianceTitle))

        // Only the started intent's target is checked; the GST form activity itself is never
        // built.
        assertEquals(GoodsAndServicesTaxFormActivity::class.java.name, shadowOf(section).nextStartedActivity.component?.className)
    }

    @Test
    @Config(application = RussianCourierStartTest.RussianApplication::class)
    fun theBackpackSectionOpensThePublicOfferAndThenTheBackpack() {
        // Both config entries are set before sign-in and before the section opens, so the backpack
        // flow sees purchase enabled and the offer address.
        backend.setConfig("is_backpack_purchase_enabled", true)
        backend.setConfig("backpack_public_offer_url", "https://example.com/backpack-offer")
        AppStartTest.signIn("79185550023", "Oleg", "Orlov", Country.RU)
        val section = openSection(R.string.profile_settings_backpack_title)
        // Returns the view of the first fragment of the given type that has one, or null, so waits
        // can poll on it.
        val shown = { type: Class<*> -> AppStartTest.fragments(section.supportFragmentManager).firstOrNull { type.isInstance(it) && it.view != null }?.view }
        AppStartTest.waitFor { shown(AcceptPublicOfferFragment::class.java) != null }

        val page = shown(AcceptPublicOfferFragment::class.java)!!.findViewById<WebView>(R.id.pageContent)
        assertEquals("https://example.com/backpack-offer", shadowOf(page).lastLoadedUrl)
        // Robolectric's WebView loads nothing and never calls back, so the test calls
        // onPageFinished itself before pressing accept.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        shown(AcceptPublicOfferFragment::class.java)!!.findViewById<View>(R.id.acceptPublicOfferButton).performClick()
        AppStartTest.waitFor { shown(ObtainBackpackFragment::class.java) != null }

        // Acceptance is stored as a requisite whose value field is expected to be true.
        val accepted = backend.courier("79185550023").getAsJsonObject("requisites").getAsJsonObject("is_backpack_public_offer_accepted")
        assertEquals(true, accepted.get("value").asBoolean)
        // After acceptance the backpack screen's message must quote the same offer address that
        // the web page loaded.
        assertTrue(shown(ObtainBackpackFragment::class.java)!!.findViewById<TextView>(R.id.messageText).text.contains("https://example.com/backpack-offer"))
    }
}

/*
 * Walks a new courier through the step-by-step form held by RegistrationV2FlowFragment using the
 * RegistrationScreens helpers. It checks what reaches the backend and where the app lands.
 * NewFormApplication stores the local A/B flag and the companion adds the server experiment, so
 * both sides say on; the subclasses also preset a country and stored form state.
 * fillRegionNameAndAddress covers steps 0 to 2. fillAndSend goes on through photo steps 3, 5 and
 * 6, the vehicle step 4 and the documents step 7. Each test uses its own phone number so one
 * backend serves them all.
 */
package com.zenberel.delivery.ui.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.ui.authorization.RegistrationScreens.fill
import com.zenberel.delivery.ui.authorization.RegistrationScreens.next
import com.zenberel.delivery.ui.authorization.RegistrationScreens.photoStep
import com.zenberel.delivery.ui.authorization.RegistrationScreens.pickRegion
import com.zenberel.delivery.ui.authorization.RegistrationScreens.step
import com.zenberel.delivery.ui.authorization.RegistrationScreens.takePhoto
import com.zenberel.delivery.ui.authorization.RegistrationScreens.verifyPhone
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.registration_v2.RegistrationV2FlowFragment
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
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
import ru.mibetec.base.model.country.Country

/** A new Philippine courier registers through the step-by-step (V2) form, from the phone screen on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RegistrationV2Test.NewFormApplication::class)
class RegistrationV2Test {

    /** The app with the step-by-step form switched on, as the A/B test does. */
    open class NewFormApplication : AppStartTest.StartApplication() {
        override fun attachBaseContext(base: Context) {
            // commit, not apply, so the flag is saved before super lets the app read preferences.
            base.getSharedPreferences("ab_testing", Context.MODE_PRIVATE).edit().putString("new_registration_form", "on").commit()
            super.attachBaseContext(base)
        }
    }

    /** An Indonesian courier with the step-by-step form on but in the control group of the country's flow experiment. */
    class IndonesianApplication : NewFormApplication() {
        override val country = Country.ID

        override fun attachBaseContext(base: Context) {
            // Only the fixed phone data and step 0 are stored, with no fields. The parent's A/B
            // flag is written afterwards, inside super.
            RegistrationScreens.saveDraft(base, 0)
            super.attachBaseContext(base)
        }
    }

    /** A Brazilian courier who left the step-by-step form on its identity card step. */
    class BrazilianApplication : NewFormApplication() {
        override val country = Country.BR

        override fun attachBaseContext(base: Context) {
            // region, personal data, face photo, then both sides of the identity card (3)
            RegistrationScreens.saveDraft(base, 3, "region_id" to "1", "name" to "Joao", "surname" to "Silva")
            super.attachBaseContext(base)
        }
    }

    companion object {
        /** The server's A/B answer turns the step-by-step form on for these tests only. */
        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            backend.addExperiment("new_registration_form", "on")
        }

        @AfterClass @JvmStatic fun stopBackend() {
            // The experiment is set back to control before stopping, so later users of the shared
            // backend don't get the step-by-step form.
            backend.addExperiment("new_registration_form", "control")
            backend.stop()
        }
    }

    /** Verifies the phone, then fills the form's first three steps: region, name, address and email. */
    private fun fillRegionNameAndAddress(activity: MainActivity, phone: String, suffix: String) {
        verifyPhone(activity, phone)
        waitFor { step(activity, 0) != null }
        pickRegion(step(activity, 0)!!, "Capital")
        // next idles the main looper, clicks the page's action button, and waits for step index+1
        // as either a form page or a photo page.
        next(activity, step(activity, 0)!!, 0)
        // suffix fills the fourth input. An empty string leaves that input blank.
        fill(step(activity, 1)!!, "Maria", "Luna", "Reyes", suffix)
        next(activity, step(activity, 1)!!, 1)
        val address = step(activity, 2)!!
        // The looper is idled between the two selections so work queued by the second spinner's
        // change runs before the first is set. Index 1 picks each spinner's second entry.
        address.findViewById<Spinner>(R.id.secondSpinner).setSelection(1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        address.findViewById<Spinner>(R.id.firstSpinner).setSelection(1)
        fill(address, "2 Mabini St", "maria@example.com")
        next(activity, address, 2)
    }

    /** Verifies the phone and fills every step of the form, the face photo too, then sends it. */
    private fun fillAndSend(activity: MainActivity, phone: String) {
        fillRegionNameAndAddress(activity, phone, "Jr")
        // takePhoto grants the camera permission and presses the step's action. It then writes a 4
        // by 4 PNG to filesDir/temp.png and returns RESULT_OK to the camera request.
        takePhoto(activity, photoStep(activity, 3)!!)
        // Kotlin binds ?: tighter than >, so this reads (childCount ?: 0) > 0. A missing page or
        // option group counts as no options.
        waitFor { step(activity, 4)?.findViewById<ViewGroup>(R.id.options)?.childCount ?: 0 > 0 }
        val vehicle = step(activity, 4)!!
        // Child 1 is the second vehicle option. The plate typed next goes to the page's first
        // editText input.
        vehicle.findViewById<ViewGroup>(R.id.options).getChildAt(1).performClick()
        fill(vehicle, "N01-23-456789")
        next(activity, vehicle, 4)
        takePhoto(activity, photoStep(activity, 5)!!)
        // Step 6 is awaited here because takePhoto only idles the looper and does not wait for the
        // next page.
        waitFor { photoStep(activity, 6) != null }
        takePhoto(activity, photoStep(activity, 6)!!)
        waitFor { step(activity, 7) != null }
        val documents = step(activity, 7)!!
        fill(documents, "123456789")
        // The last page is sent with a direct click instead of next, because next would wait for a
        // step 8 that never comes.
        documents.findViewById<View>(R.id.actionButton).performClick()
    }

    @Test
    fun aNewCourierSendsEveryFieldOfTheForm() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fillAndSend(activity, "639170000101")

        waitFor { backend.registration("639170000101") != null }
        val sent = backend.registration("639170000101")!!
        assertEquals("Maria", sent.get("name").asString)
        assertEquals("Luna", sent.get("middle_name").asString)
        assertEquals("Reyes", sent.get("surname").asString)
        assertEquals("1", sent.get("region_id").asString)
        assertEquals("Capital province", sent.get("home_province").asString)
        assertEquals("Capital city", sent.get("home_city").asString)
        assertEquals("2 Mabini St", sent.get("home_street").asString)
        assertEquals("maria@example.com", sent.get("email").asString)
        assertEquals("123456789", sent.get("tax_id_number").asString)
        // Three or more string fields longer than 40 characters are taken as the sent photos. The
        // key set is the failure message.
        assertTrue(sent.keySet().toString(), sent.keySet().count { sent.get(it).isJsonPrimitive && sent.get(it).asString.length > 40 } >= 3)
        assertTrue(AppStartTest.startedActivity(activity, WaitingPageActivity::class.java) != null)
    }

    @Test
    fun aPhotoIsTakenOnADeviceWithoutMountedExternalStorage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fillRegionNameAndAddress(activity, "639170000104", "")
        // MEDIA_REMOVED makes Environment report no mounted external storage during the capture.
        // Reaching step 4 shows the photo step still finished.
        takePhoto(activity, photoStep(activity, 3)!!, android.os.Environment.MEDIA_REMOVED)
        waitFor { step(activity, 4) != null }

        assertTrue(step(activity, 4) != null)
    }

    @Test
    fun theTutorialOfAPhotoStepOpensTheConfirmationOverTheFlow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fillRegionNameAndAddress(activity, "639170000102", "")

        // Pressing the tutorial on the step 3 photo page brings up the step 7 page. Its action
        // button is then pressed with no photo taken.
        photoStep(activity, 3)!!.requireView().findViewById<View>(R.id.videoTutorialButton).performClick()
        waitFor { step(activity, 7) != null }
        step(activity, 7)!!.findViewById<View>(R.id.actionButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        waitFor { step(activity, 4) != null }

        // the flow stayed under the confirmation and takes its send: the (optional) face photo step is passed
        assertTrue(fragments(activity.supportFragmentManager).any { it is RegistrationV2FlowFragment && it.view != null })
        assertTrue(step(activity, 4) != null)
    }

    @Test
    fun theOptionalFacePhotoIsSkipped() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fillRegionNameAndAddress(activity, "639170000105", "")

        val skip = photoStep(activity, 3)!!.requireView().findViewById<View>(R.id.skipAction)
        // Before clicking, the skip action must be visible on this step.
        assertTrue(skip.isShown)
        skip.performClick()
        waitFor { step(activity, 4) != null }

        assertTrue(step(activity, 4) != null)
    }

    @Test
    @Config(application = IndonesianApplication::class)
    fun theControlGroupOfACountrysFlowExperimentGetsTheOldForm() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The app opens the form without verifyPhone because the stored state holds a phone and
        // code at step 0.
        waitFor { step(activity, 0) != null }

        assertTrue(step(activity, 0) != null)
        // step finds RegistrationStepFragment pages. With no RegistrationV2FlowFragment present,
        // the page belongs to the older form.
        assertTrue(fragments(activity.supportFragmentManager).none { it is RegistrationV2FlowFragment })
    }

    @Test
    fun aCourierAskedForASecuritySelfieSendsTheFormWithItsFaceAndReachesItsOrdersNowAndAtTheNextStart() {
        // The courier exists and needs a selfie before the activity starts, so the first start
        // already sees both.
        backend.addCourier("639170000103", "Maria", "Reyes")
        backend.requireSecuritySelfie("639170000103")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fillAndSend(activity, "639170000103")
        waitFor { fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment } }
        // A second activity on the same application checks that the next start also reaches the
        // orders list, without the step-by-step form.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { fragments(next.supportFragmentManager).any { it is AvailableOrdersFragment } }

        // A face_photo longer than 40 characters shows the captured image was sent.
        assertTrue(backend.registration("639170000103")!!.get("face_photo").asString.length > 40)
        assertTrue(fragments(activity.supportFragmentManager).any { it is AvailableOrdersFragment })
        assertTrue(fragments(next.supportFragmentManager).none { it is RegistrationV2FlowFragment })
    }

    @Test
    @Config(application = BrazilianApplication::class)
    fun aBrazilianCourierTakesBothSidesOfTheIdentityCardAndTypesThePlate() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The stored currentStep of 3 makes the app open on the identity card photo step.
        waitFor { photoStep(activity, 3) != null }
        takePhoto(activity, photoStep(activity, 3)!!)
        // the camera opens again for the card's back
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        waitFor { step(activity, 4)?.findViewById<ViewGroup>(R.id.options)?.childCount ?: 0 > 0 }
        val vehicle = step(activity, 4)!!
        vehicle.findViewById<ViewGroup>(R.id.options).getChildAt(1).performClick()
        fill(vehicle, "ABC1D23")
        next(activity, vehicle, 4)

        // The plate is read from the stored form state, so the vehicle page must have been saved
        // by the time next returns.
        assertEquals("ABC1D23", activity.getSharedPreferences("registration_form_state", Context.MODE_PRIVATE)
            .getString("vehicle_registration_plate", null))
    }
}

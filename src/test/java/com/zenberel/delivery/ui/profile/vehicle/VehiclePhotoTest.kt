/*
 * Drives the vehicle screens of the profile through Robolectric against the backend held by
 * AppStartTest: a photo taken through CameraActivity, a camera left without a photo, and a new
 * vehicle of a catalogue type added from the transport section. Each test signs in a courier with
 * its own phone number and sets backend config. It then builds MainActivity and builds each next
 * activity from the intent the previous one started, since Robolectric records started activities
 * instead of launching them. The companion starts the shared backend once before all tests and
 * stops it after, so the type registered there is seen by every test.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.Manifest
import android.app.Activity
import android.hardware.Camera
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.profile.ProfileQuickLinksTest
import com.zenberel.delivery.ui.profile.settings.editsections.EditSectionsActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import ru.mibetec.base.ui.views.PlainTextInputLayout
import ru.mibetec.model.courier.local.models.Vehicle

/** The photo of a vehicle, taken with the camera of a phone that has a back and a front camera. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class VehiclePhotoTest {

    companion object {
        /**
         * A getter, so each read goes back to AppStartTest.backend rather than holding a value
         * taken once.
         */
        private val backend get() = AppStartTest.backend

        /**
         * Runs once before any test of the class, after the backend starts, so the vehicle type
         * with id 41 named Van is already in the catalogue when the add-vehicle test picks it.
         */
        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            // the catalogue serves it before the app starts
            backend.addVehicleType(41, "Van")
        }

        /**
         * Runs once after all tests of the class and closes the backend started above.
         */
        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aVehiclePhotoIsTakenOnAPhoneWithTwoCameras() {
        AppStartTest.signIn("639170002105", "Mia", "Lopez")
        // Turns on vehicle photos in the backend config; the wait below for the photo button
        // depends on that button showing.
        backend.setConfig("is_vehicle_photo_enabled", true)
        // Registers two cameras with Robolectric's camera shadow, id 0 facing back and id 1 facing
        // front, so the camera screen sees a phone with both.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val app = RuntimeEnvironment.getApplication()
        // Grants the camera permission on the application's shadow, so permission checks along the
        // photo flow pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Parses a Vehicle from snake_case JSON with Gson, giving an existing vehicle (id 1, type
        // id 2) for the screen to open.
        val vehicle = Gson().fromJson("""{"id":"1","type_id":"2","name":"Scooter","registration_plate":"ABC123","tonnage":"0"}""", Vehicle::class.java)
        // the profile's vehicle list opens a vehicle with this intent, from its activity
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric records this start on main's shadow; the next line takes the recorded intent
        // and builds SelectVehicleActivity from it, so the vehicle reaches the screen through its
        // intent.
        SelectVehicleActivity.startWithVehicle(main, vehicle)
        val screen = Robolectric.buildActivity(SelectVehicleActivity::class.java, AppStartTest.startedActivity(main, SelectVehicleActivity::class.java)).setup().get()
        // The ?. and the == true make the wait treat a button that is not inflated yet as not
        // shown, instead of throwing.
        AppStartTest.waitFor { screen.findViewById<View>(R.id.photoButton)?.isShown == true }

        screen.findViewById<View>(R.id.photoButton).performClick()
        // The photo button opens a chooser dialog; clicking its item with the text Camera starts
        // the camera for a result.
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, "Camera")
        // Takes the for-result request the screen recorded; its intent carries what CameraActivity
        // is started with.
        val request = shadowOf(screen).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
        // the gallery is offered, so the camera stays the back one
        assertTrue(camera.findViewById<View>(R.id.gallery_button).isShown)
        // isShown is false when the view or any ancestor is hidden, so the switch button must be
        // out of sight even with two cameras present.
        assertFalse(camera.findViewById<View>(R.id.switch_camera_button).isShown)

        // Capture and next are chained through waits: next shows only after the capture completes,
        // and the activity finishes only after next is pressed.
        camera.findViewById<View>(R.id.capture_button).performClick()
        AppStartTest.waitFor { camera.findViewById<View>(R.id.next_button).isShown }
        camera.findViewById<View>(R.id.next_button).performClick()
        AppStartTest.waitFor { camera.isFinishing }

        // The result code on the camera's shadow is what the vehicle screen would receive as its
        // activity result.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
    }

    @Test
    fun aCancelledCameraAttachesNoPhoto() {
        // Same setup as the first test except that no camera info is registered; CameraActivity is
        // never built here because its result is delivered by hand.
        AppStartTest.signIn("639170002107", "Ana", "Reyes")
        backend.setConfig("is_vehicle_photo_enabled", true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val vehicle = Gson().fromJson("""{"id":"1","type_id":"2","name":"Scooter","registration_plate":"ABC123","tonnage":"0"}""", Vehicle::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SelectVehicleActivity.startWithVehicle(main, vehicle)
        val screen = Robolectric.buildActivity(SelectVehicleActivity::class.java, AppStartTest.startedActivity(main, SelectVehicleActivity::class.java)).setup().get()
        AppStartTest.waitFor { screen.findViewById<View>(R.id.photoButton)?.isShown == true }

        screen.findViewById<View>(R.id.photoButton).performClick()
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, "Camera")
        val request = shadowOf(screen).nextStartedActivityForResult
        // the courier leaves the camera without taking a photo
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        // Runs the work posted to the main looper, so the screen has handled the cancelled result
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()

        // the photo button shows an attached photo only once a photo was taken
        assertNull(screen.findViewById<TextView>(R.id.photoButton).compoundDrawablesRelative[2])
    }

    @Test
    fun aVehicleOfAChosenTypeIsAddedAndListed() {
        // One phone is used for the sign-in, the requisite and the final lookup of the stored
        // courier.
        val phone = "639170002106"
        AppStartTest.signIn(phone, "Leo", "Santos")
        // The courier starts with vehicle type requisite 2 while Van has id 41, so the assertion
        // below shows the saved vehicle takes the chosen type's id, not the requisite.
        backend.setRequisite(phone, "vehicle_type_id", "2")
        val main = ProfileQuickLinksTest.openProfile()
        // Opens the transport section from the profile; its EditSectionsActivity is built from the
        // intent main started.
        ProfileQuickLinksTest.tap(main, main.getString(R.string.profile_settings_transport_title))
        val section = Robolectric.buildActivity(EditSectionsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppStartTest.waitFor { section.findViewById<View>(R.id.addVehicleButton)?.isShown == true }

        section.findViewById<View>(R.id.addVehicleButton).performClick()
        val screen = Robolectric.buildActivity(SelectVehicleActivity::class.java, shadowOf(section).nextStartedActivity).setup().get()
        // Taps the catalogue entry by its name, then submits the choice, which leads to the plate
        // form.
        ProfileQuickLinksTest.tap(screen, "Van")
        AppStartTest.waitFor { screen.findViewById<View>(R.id.buttonSubmit)?.isShown == true }
        screen.findViewById<View>(R.id.buttonSubmit).performClick()
        AppStartTest.waitFor { screen.findViewById<View>(R.id.plateInput)?.isShown == true }
        screen.findViewById<PlainTextInputLayout>(R.id.plateInput).setText("7070")
        screen.findViewById<View>(R.id.saveButton).performClick()
        // A lambda, so each call walks the section's current views again; the vehicle counts as
        // listed when any TextView under vehiclesContainer contains Van.
        val listed = { AppStartTest.views(section.findViewById(R.id.vehiclesContainer)).any { it is TextView && it.text.contains("Van") } }
        AppStartTest.waitFor(30) { listed() }

        // The first vehicle the backend stores for the courier must carry type id 41, the id Van
        // got in the catalogue.
        assertEquals("41", backend.courier(phone).getAsJsonArray("vehicles")[0].asJsonObject.get("type_id").asString)
        assertTrue(listed())
    }
}

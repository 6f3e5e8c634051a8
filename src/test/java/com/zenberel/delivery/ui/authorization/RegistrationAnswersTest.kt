/*
 * Takes the registration form up to sending and lets the backend refuse it, checking how the app
 * recovers. fillForm verifies a phone and fills steps 0 to 2 with the RegistrationScreens helpers.
 * It returns the last page, so each test can change backend state before pressing send.
 * MalaysianApplication instead writes the form state and a tiny photo file into storage before the
 * app starts, so its test resumes on step 2 right after phone verification. One backend serves all
 * three tests, and each test uses its own phone number.
 */
package com.zenberel.delivery.ui.authorization

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.RegistrationScreens.fill
import com.zenberel.delivery.ui.authorization.RegistrationScreens.pickRegion
import com.zenberel.delivery.ui.authorization.RegistrationScreens.step
import com.zenberel.delivery.ui.authorization.RegistrationScreens.verifyPhone
import com.zenberel.delivery.ui.authorization.number.NumberFragment
import com.zenberel.delivery.ui.authorization.verify.RetryVerifyPhoneFlowFragment
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment
import com.zenberel.delivery.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.model.country.Country
import java.io.File

/** What the registration form does with the server's refusals: a code that ran out, a phone already used. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class RegistrationAnswersTest {

    /** A Malaysian courier, whose form has no surname, who filled the form up to its last page in an earlier run. */
    class MalaysianApplication : AppStartTest.StartApplication() {
        override val country = Country.MY

        override fun attachBaseContext(base: Context) {
            // Only photo.name goes into the stored state below. The file is written under
            // registration_form_data, and mkdirs creates that folder in a fresh test sandbox.
            val photo = File(base.filesDir, "registration_form_data/photo.png").apply { parentFile!!.mkdirs() }
            // A 4 by 4 bitmap gives a small, valid PNG. use closes the stream even if compress
            // throws.
            photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // commit writes synchronously, so the values are saved before super.attachBaseContext
            // lets the app start. No surname key is stored, and the same photo file name serves
            // all three photo fields.
            base.getSharedPreferences("registration_form_state", Context.MODE_PRIVATE).edit().putInt("currentStep", 2)
                .putString("region_id", "1").putString("name", "Aminah").putString("face_photo", photo.name)
                .putString("id_card_number", "900101145678").putString("id_card_front_photo", photo.name)
                .putString("bank_id", "1").putString("bank_account_number", "1234567890")
                .putString("driving_license_photo", photo.name).commit()
            super.attachBaseContext(base)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }

        /** A new courier verifies the phone and fills the three steps of the form, up to sending it. */
        fun fillForm(activity: FragmentActivity, phone: String): View {
            // verifyPhone strips a leading 63 before typing, so the numbers used here go into the
            // field without it.
            verifyPhone(activity, phone)
            waitFor { step(activity, 0) != null }
            pickRegion(step(activity, 0)!!, "Capital")
            // fill assigns values to the inputs in order. The empty string leaves the fourth input
            // blank, and the email still reaches the fifth.
            fill(step(activity, 0)!!, "Juan", "Santos", "Cruz", "", "juan@example.com")
            step(activity, 0)!!.findViewById<View>(R.id.actionButton).performClick()
            waitFor { step(activity, 1) != null }
            fill(step(activity, 1)!!, "123456789", "Metro Manila", "Manila", "1 Rizal St")
            step(activity, 1)!!.findViewById<View>(R.id.actionButton).performClick()
            // The vehicle options fill in after the page appears, so the wait is for a positive
            // child count. A missing page or group counts as 0.
            waitFor { (step(activity, 2)?.findViewById<ViewGroup>(R.id.options)?.childCount ?: 0) > 0 }
            val last = step(activity, 2)!!
            last.findViewById<ViewGroup>(R.id.options).getChildAt(0).performClick()
            fill(last, "N01-23-456789")
            return last
        }
    }

    @Test
    fun aCodeThatRanOutIsVerifiedAgainAndTheFormSent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val last = fillForm(activity, "639170000301")
        // The verification expires after filling and before the click, so the refusal meets the
        // send and not an earlier step.
        backend.expireVerification("639170000301")

        last.findViewById<View>(R.id.actionButton).performClick()
        // Both conditions are needed. The retry code screen is the VerifyFragment nested in
        // RetryVerifyPhoneFlowFragment, which sets it apart from the first phone check's screen.
        // The backend must also have sent a new code before it can be typed.
        waitFor { fragments(activity.supportFragmentManager).any { it is VerifyFragment && it.parentFragment is RetryVerifyPhoneFlowFragment } &&
            backend.sentCode("639170000301") != null }
        val verify = fragments(activity.supportFragmentManager).first { it is VerifyFragment && it.parentFragment is RetryVerifyPhoneFlowFragment }
        verify.requireView().findViewById<EditText>(R.id.verifyCodeView).setText(backend.sentCode("639170000301"))
        verify.requireView().findViewById<View>(R.id.nextStepButton).performClick()
        // The wait ends once the backend holds a courier for this phone. registration then returns
        // the fields the resent form carried.
        waitFor { backend.courier("639170000301") != null }

        assertEquals("Juan", backend.registration("639170000301")!!.get("name").asString)
    }

    @Test
    fun aPhoneAlreadyUsedGoesBackToThePhoneScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val last = fillForm(activity, "639170000302")
        // another registration with this phone waits for approval
        backend.addCourier("639170000302", "Other", "Courier")
        backend.courier("639170000302").addProperty("is_active", false)

        last.findViewById<View>(R.id.actionButton).performClick()
        // The button text comes from resources, so dialogText can match the view by its exact
        // shown string.
        val action = activity.getString(app.resources.ResourceIds2.registration_phone_already_used_action)
        // dialogText waits for a showing dialog with this text. The !! fails the test if no such
        // view turns up.
        RegistrationScreens.dialogText(action)!!.performClick()
        waitFor { fragments(activity.supportFragmentManager).any { it is NumberFragment && it.view != null } }

        // The parent check ties the restored phone screen to AuthorizationFlowFragment rather than
        // to any other NumberFragment in the hierarchy.
        assertTrue(fragments(activity.supportFragmentManager).any { it is NumberFragment && it.parentFragment is AuthorizationFlowFragment })
    }

    @Test
    @Config(application = MalaysianApplication::class)
    fun aMalaysianCourierWhoseFormHasNoSurnameRegisters() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Even with stored state, the app asks for the phone first. removePrefix leaves this
        // number whole because it does not start with 63.
        verifyPhone(activity, "601234567890")
        waitFor { (step(activity, 2)?.findViewById<ViewGroup>(R.id.options)?.childCount ?: 0) > 0 }
        // Only an option is picked here. Every other value on this page and the earlier ones comes
        // from the stored state.
        step(activity, 2)!!.findViewById<ViewGroup>(R.id.options).getChildAt(0).performClick()
        step(activity, 2)!!.findViewById<View>(R.id.actionButton).performClick()
        waitFor { backend.courier("601234567890") != null }

        // The ?. calls turn a missing registration or name into an assertion mismatch rather than
        // a NullPointerException.
        assertEquals("Aminah", backend.registration("601234567890")?.get("name")?.asString)
    }
}

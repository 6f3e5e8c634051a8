/*
 * Opens the logged-out screen directly and takes a seeded courier through sign-in. The courier
 * enters the phone number, then enters the code the backend recorded as sent on the verification
 * step. The test then checks that the screen finishes and starts the main activity. The backend is
 * started once before the class and stopped after it. Each step waits on the fragment manager,
 * because the fragments appear asynchronously.
 */
package com.zenberel.delivery.ui.unauthorized

import android.view.View
import android.widget.EditText
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.number.NumberFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The screen a courier is sent to once logged out (as after deleting the account). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class UnauthorizedActivityTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aLoggedOutCourierSignsInAgainAndReturnsToTheMainScreen() {
        // The courier must exist before sign-in. The same number is later used to read the code
        // the backend sent.
        backend.addCourier("639171800005", "Mia", "Santos")
        val activity = Robolectric.buildActivity(UnauthorizedActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        waitFor { fragments(fm).any { it is NumberFragment } }
        val number = fragments(fm).first { it is NumberFragment }.requireView()
        // The number is typed without the first two digits of the seeded number. The backend is
        // looked up by the full form.
        number.findViewById<EditText>(R.id.phoneEditText).setText("9171800005")
        number.findViewById<View>(R.id.nextStepButton).performClick()
        waitFor { fragments(fm).any { it is VerifyFragment } }
        val verify = fragments(fm).first { it is VerifyFragment }.requireView()
        // The code comes from the backend's record of the code it sent to this number, so no fixed
        // value is typed.
        verify.findViewById<EditText>(R.id.verifyCodeView).setText(backend.sentCode("639171800005"))
        verify.findViewById<View>(R.id.nextStepButton).performClick()
        // Finishing marks the end of the flow. The start of the main activity is then read from
        // the queued starts.
        waitFor { activity.isFinishing }

        // The next started activity must be the main screen. A missing start makes the safe call
        // yield null and fails the equality check.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}

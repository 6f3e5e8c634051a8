/*
 * Checks that a form state stored before the app starts is restored onto the page it names.
 * DraftApplication writes step 1 and values for both the first and second steps through saveDraft,
 * ahead of super.attachBaseContext. The test then waits for the step 1 page and reads its editText
 * inputs in view order.
 */
package com.zenberel.delivery.ui.authorization

import android.content.Context
import android.widget.EditText
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.ui.authorization.RegistrationScreens.saveDraft
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.RegistrationScreens.step
import com.zenberel.delivery.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A registration form saved by an earlier run of the app comes back on its saved step with its texts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RegistrationDraftTest.DraftApplication::class)
class RegistrationDraftTest {

    /** The app as it starts again after the courier filled the first step and went on to the second. */
    class DraftApplication : AppStartTest.StartApplication() {
        override fun attachBaseContext(base: Context) {
            // The first four keys belong to the step already left. Only tax_id_number and
            // home_street are checked on the shown page.
            saveDraft(base, 1, "name" to "Ana", "middle_name" to "Cruz", "surname" to "Lopez", "email" to "ana@example.com",
                "region_id" to "1", "tax_id_number" to "123456789", "home_street" to "3 Luna St")
            super.attachBaseContext(base)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun theSavedFormOpensWithItsTexts() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // step stays null until the restored page has a view, so the !! on the next line cannot
        // throw once this wait ends.
        waitFor { step(activity, 1) != null }
        // The assertions rely on the tax id input being first and the street input last among the
        // page's editText inputs. Any inputs in between are not checked.
        val second = views(step(activity, 1)!!).filterIsInstance<EditText>().filter { it.id == R.id.editText }.map { it.text.toString() }
        assertEquals("123456789", second[0])
        assertEquals("3 Luna St", second.last())
    }
}

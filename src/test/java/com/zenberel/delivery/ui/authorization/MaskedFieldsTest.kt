/*
 * Starts the main activity for a Mexican courier whose saved form state puts the form on step 1,
 * then checks that page. MexicanApplication writes the state through saveDraft before the base
 * context is attached, so it is in storage on the app's first start. The companion starts the
 * shared backend once for the class and stops it after the last test. One test types into the
 * page's inputs and reads them back in order; the other collects every TextView text on the page.
 */
package com.zenberel.delivery.ui.authorization

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.RegistrationScreens.fill
import com.zenberel.delivery.ui.authorization.RegistrationScreens.saveDraft
import com.zenberel.delivery.ui.authorization.RegistrationScreens.step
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
import ru.mibetec.base.model.country.Country

/** A Mexican courier's CURP, typed through its mask of any-character slots, is kept as typed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MaskedFieldsTest.MexicanApplication::class)
class MaskedFieldsTest {

    /** A Mexican courier who left the form on its documents step. */
    class MexicanApplication : AppStartTest.StartApplication() {
        override val country = Country.MX

        override fun attachBaseContext(base: Context) {
            // This is written before super.attachBaseContext so the stored state exists before the
            // app can read it. Step 1 is the documents page, and the fields are what earlier steps
            // would have stored.
            saveDraft(base, 1, "region_id" to "1", "name" to "Luis", "surname" to "Vega")
            super.attachBaseContext(base)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aCurpTypedThroughItsMaskIsKeptAsTyped() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The page appears only after the stored state is restored. step returns null until its
        // fragment has a view, so waiting first keeps the !! on the next line from throwing.
        waitFor { step(activity, 1) != null }
        val documents = step(activity, 1)!!
        // fill pairs the values with the page's editText inputs in order, so the first value goes
        // to the first input and the CURP to the second.
        fill(documents, "1234567890", "GODE561231HDFRRN09")

        val typed = views(documents).filterIsInstance<EditText>().filter { it.id == R.id.editText }.map { it.text.toString() }
        // Index 1 is the CURP input, matching the second value given to fill. Equality shows that
        // the mask kept every typed character.
        assertEquals("GODE561231HDFRRN09", typed[1])
    }

    @Test
    fun theVoterIdCardPhotoIsAskedForUnderItsOwnTitle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { step(activity, 1) != null }

        // mapNotNull drops every view that is not a TextView. The list is the failure message, so
        // a miss shows all texts on the page.
        val shown = views(step(activity, 1)!!).mapNotNull { (it as? TextView)?.text?.toString() }
        assertTrue(shown.toString(), activity.getString(R.string.voterIdCardFrontPhoto) in shown)
    }
}

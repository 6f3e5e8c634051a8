/*
 * Checks that the bank details step of the new registration form accepts details typed through its
 * input masks, for a Russian and a Brazilian courier. Each application subclass saves a form draft
 * at its country's bank step before the app attaches, so the main activity starts directly on that
 * step. The class seeds the shared backend with one bank and turns the form experiment on, then
 * turns it back afterwards. Each test fills in the step, presses its action button and waits for
 * the next step to appear.
 */
package com.zenberel.delivery.ui.authorization

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import androidx.core.view.children
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.RegistrationScreens.saveDraft
import com.zenberel.delivery.ui.authorization.RegistrationScreens.fill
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

/** The bank details step of the step-by-step form passes with the details typed through its masks. */
@RunWith(RobolectricTestRunner::class)
class BankDetailsStepTest {

    /** A Russian courier of domestic citizenship who left the form on its bank details step. */
    class RussianApplication : RegistrationV2Test.NewFormApplication() {
        /**
         * The country the base application class reads.
         */
        override val country = Country.RU

        /**
         * The draft is saved before super.attachBaseContext, so the app finds it as soon as it
         * starts.
         */
        override fun attachBaseContext(base: Context) {
            // region, personal data, citizenship, face photo, two passport pages, then the bank details (6)
            saveDraft(base, 6, "region_id" to "1", "name" to "Ivan", "surname" to "Petrov", "citizenship" to "domestic")
            super.attachBaseContext(base)
        }
    }

    /** A Brazilian courier who left the form on its bank details step. */
    class BrazilianApplication : RegistrationV2Test.NewFormApplication() {
        override val country = Country.BR

        override fun attachBaseContext(base: Context) {
            // region, personal data, face, identity document, transport, vehicle document, proof of residence, then the bank (7)
            saveDraft(base, 7, "region_id" to "1", "name" to "Joao", "surname" to "Silva")
            super.attachBaseContext(base)
        }
    }

    companion object {
        /**
         * The backend is shared with other test classes, so the bank and the experiment set here
         * stay until the reset below.
         */
        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            backend.addBank(341, "Banco Um", "341")
            backend.addExperiment("new_registration_form", "on")
        }

        @AfterClass @JvmStatic fun stopBackend() {
            // Sets the experiment back to control, so later classes on the shared backend get the
            // old form.
            backend.addExperiment("new_registration_form", "control")
            backend.stop()
        }
    }

    @Test
    @Config(application = RussianApplication::class)
    fun aRussianBankAccountTypedThroughItsMaskPasses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // step returns null until the screen of that step exists.
        waitFor { step(activity, 6) != null }
        val bank = step(activity, 6)!!
        // Types the two values through the fill helper, which is also used on the Brazilian step.
        fill(bank, "044525225", "40817810099910004312")
        // The account field's mask groups the 20 digits as 3, 2, 3, 1, 4 and 7, separated by
        // dashes.
        assertEquals("408-17-810-0-9991-0004312", views(bank).filterIsInstance<EditText>().last().text.toString())

        bank.findViewById<View>(R.id.actionButton).performClick()
        // The next step only appears if the masked details are accepted.
        waitFor { step(activity, 7) != null }

        assertTrue(step(activity, 7) != null)
    }

    @Test
    @Config(application = BrazilianApplication::class)
    fun aBrazilianBankStepPassesWithABankChosen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { step(activity, 7) != null }
        val bank = step(activity, 7)!!
        // Opens the bank list dialog.
        bank.findViewById<View>(R.id.bankName).performClick()
        // The dialog row that shows the bank seeded in startBackend.
        val choice = RegistrationScreens.dialogText("Banco Um")!!
        var item: View = choice
        // Climbs from the text view up to the row that is a direct child of the ListView, because
        // performItemClick needs that row and its index.
        while (item.parent !is ListView) item = item.parent as View
        (item.parent as ListView).let { it.performItemClick(item, it.indexOfChild(item), 0) }
        // The rest of the step, the typed values and the first radio button, must be filled in
        // before the action button.
        fill(bank, "1234", "12345678901234567")
        (bank.findViewById<ViewGroup>(R.id.radioGroup).children.first { it is RadioButton }).performClick()

        bank.findViewById<View>(R.id.actionButton).performClick()
        // Step 8 appears only if the chosen bank, the typed values and the radio choice pass
        // together.
        waitFor { step(activity, 8) != null }

        assertTrue(step(activity, 8) != null)
    }
}

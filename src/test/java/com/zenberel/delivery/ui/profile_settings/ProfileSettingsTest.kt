/*
 * Covers the profile settings sections of a signed-in courier against the shared backend: editing
 * the name, binding a bank card, checking a Russian BIC, confirming an email and deleting the
 * account. It also checks that entered or locked passport and bank fields survive activity
 * recreation. Each test signs in through AppStartTest, sometimes shaping the courier JSON or the
 * backend config first, then starts MainActivity with startApp. A section is opened either from
 * the provider's form with openSection or by tapping its row with openFromProfileTab. Results are
 * checked both on the backend's stored courier and on the views. Some tests swap in the Russian or
 * Indonesian application through @Config, so country-specific sections apply.
 */
package com.zenberel.delivery.ui.profile_settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.test.platform.app.InstrumentationRegistry
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.R
import com.zenberel.delivery.RussianCourierStartTest
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainTab
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment
import com.zenberel.delivery.ui.profile.confirmemail.ConfirmEmailFragment
import com.zenberel.delivery.ui.profile.deletion.DeleteAccountFragment
import com.zenberel.delivery.ui.profile.settings.add_bank_card.AddBankCardActivity
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsDeleteAccountFragment
import com.zenberel.delivery.ui.profile.settings.editsections.EditSectionsActivity
import com.zenberel.delivery.ui.unauthorized.UnauthorizedActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import ru.mibetec.base.model.country.Country

/**
 * The profile settings of a signed-in courier: a section opens as the app opens it (from the
 * provider's form, in EditSectionsActivity), its fields save to the courier, a bank card binds,
 * a Russian BIC is typed (an unknown one shows the server's error) and saved, the email is confirmed and the account is deleted with the SMS
 * code; the changed courier reaches the screens without an error on any thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class ProfileSettingsTest {

    companion object {
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /** Starts the app for the signed-in courier, until it has loaded what [ready] asks. */
    private fun startApp(ready: (MainActivity) -> Boolean = { true }): MainActivity {
        // setup takes the activity through create, start and resume; the wait then holds until at
        // least one fragment exists and ready accepts the activity, so a caller can ask that data
        // such as the courier's email has loaded.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStartTest.waitFor { main.supportFragmentManager.fragments.isNotEmpty() && ready(main) }
        return main
    }

    /** Opens a section of the profile settings as the app does, from the provider's form. */
    private fun openSection(main: MainActivity, sectionId: Int): FragmentActivity {
        // first throws when the form has no entry with this sectionId, so a section id missing
        // from the form fails the test at once.
        val section = ProfileSettingsProvider.getInstance().profileSettingsForm().first { it.sectionId == sectionId }
        return Robolectric.buildActivity(EditSectionsActivity::class.java, EditSectionsActivity.createIntent(main, section)).setup().get()
    }

    /** Taps the section's row in the profile tab; the section covers the main screen until it closes. */
    private fun openFromProfileTab(main: ActivityController<MainActivity>, title: Int): FragmentActivity {
        // A lambda, so each call looks up the current CourierInfoFragment view; it is null until
        // that fragment exists and has a view.
        val tab = { AppStartTest.fragments(main.get().supportFragmentManager).firstOrNull { it is CourierInfoFragment }?.view }
        val text = main.get().getString(title)
        // Requires a TextView whose text equals the title exactly before clicking it.
        AppStartTest.waitFor { tab()?.let { AppStartTest.views(it) }?.any { it is TextView && it.text == text } == true }
        AppStartTest.click(tab()!!, text)
        // Takes the intent main started for EditSectionsActivity.
        val section = AppStartTest.startedActivity(main.get(), EditSectionsActivity::class.java)
        // main is paused and stopped as when another activity covers it; a caller opening a
        // section again must first restart and resume it, as the bank card test does.
        main.pause().stop()
        return Robolectric.buildActivity(EditSectionsActivity::class.java, section).setup().get()
    }

    /**
     * Every view in the activity's window, collected from its decor view.
     */
    private fun views(activity: Activity): List<View> = AppStartTest.views(activity.window.decorView)

    @Test
    fun aCourierChangesItsNameAndTheServerKeepsIt() = AppStartTest.failOnUncaught {
        val phone = "639170000031"
        AppStartTest.signIn(phone, "Lito", "Bautista")
        val main = startApp()
        val settings = openSection(main, R.id.section_full_name)
        // The name field is found by its current value, the signed-in first name, since the lookup
        // goes by text rather than by id.
        AppStartTest.waitFor { views(settings).any { it is EditText && it.text.toString() == "Lito" } }

        (views(settings).first { it is EditText && it.text.toString() == "Lito" } as EditText).setText("Carlito")
        // The action button saves, and the section finishes only once saving is done, so the wait
        // on isFinishing marks the save as complete.
        settings.findViewById<View>(R.id.action).performClick()
        AppStartTest.waitFor { settings.isFinishing }

        assertEquals("Carlito", backend.courier(phone).get("name").asString)
        // The new name must also reach the courier held by main's courierProvider, not only the
        // backend.
        assertEquals("Carlito", main.courierProvider.courier?.name)
    }

    @Test
    @Config(application = RussianCourierStartTest.RussianApplication::class)
    fun aCourierBindsABankCardAndSeesItWithItsUnbindButton() = AppStartTest.failOnUncaught {
        val phone = "79161800031"
        // Enables bank cards in the backend config before sign-in, so the section shows its bind
        // button.
        backend.setConfig("is_bank_card_enabled", true)
        AppStartTest.signIn(phone, "Oleg", "Sokolov", Country.RU)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStartTest.waitFor { main.get().supportFragmentManager.fragments.isNotEmpty() }
        // Selects the profile tab by using the ordinal of MainTab.PROFILE as the item id, which
        // holds only while the menu's item ids match the enum's ordinals.
        main.get().findViewById<BottomNavigationView>(R.id.main_tabs).selectedItemId = MainTab.PROFILE.ordinal
        val settings = openFromProfileTab(main, R.string.profile_settings_bank_card_title)
        AppStartTest.waitFor { settings.findViewById<View>(R.id.buttonBindBankCard)?.isShown == true }
        settings.findViewById<View>(R.id.buttonBindBankCard).performClick()
        // the bank's page is started for a result (the started list is shared by every activity)
        val bankPage = { generateSequence { shadowOf(settings).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 } }
        // started keeps the first match across polls, because each bankPage call drains the
        // entries it reads.
        var started = bankPage()
        AppStartTest.waitFor { started = started ?: bankPage(); started != null }
        val page = started!!.intent
        // The page started for the result must be AddBankCardActivity.
        assertEquals(AddBankCardActivity::class.java.name, page.component?.className)

        // the courier binds the card on the bank's page, which ends at its success address
        backend.bindBankCard(phone, "4111111111111111")
        // Delivers RESULT_OK with no data, after which the section closes itself.
        shadowOf(settings).receiveResult(page, Activity.RESULT_OK, null)
        AppStartTest.waitFor { settings.isFinishing }
        // back on the profile tab, the courier opens the section again: the card is there
        main.restart().resume()
        val again = openFromProfileTab(main, R.string.profile_settings_bank_card_title)
        AppStartTest.waitFor { again.findViewById<View>(R.id.buttonUnbindBankCard)?.isShown == true }

        assertTrue(again.findViewById<View>(R.id.buttonUnbindBankCard).isShown)
        // The bound number is shown masked: its first six and last four digits stay, grouped in
        // fours with stars between.
        assertEquals("4111 11** **** 1111", again.findViewById<TextView>(R.id.textViewCardNumber).text.toString())
    }

    @Test
    fun theBankPageStaysLoadedWhenThePhoneTurns() {
        val url = "https://bank.example/bind"
        // Built straight from createIntent with a bind URL and two result URLs; this activity
        // needs no sign-in or backend.
        val intent = AddBankCardActivity.createIntent(RuntimeEnvironment.getApplication(), url, "https://bank.example/ok", "https://bank.example/fail")
        val page = Robolectric.buildActivity(AddBankCardActivity::class.java, intent).setup()

        // recreate destroys and rebuilds the activity as on a configuration change.
        page.recreate()

        // The first child of the content root is cast to WebView, so the page must be set as the
        // activity's content directly.
        val webView = page.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // After the rebuild the last loaded URL must still be the bind URL.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    @Config(application = RussianCourierStartTest.RussianApplication::class)
    fun aRussianCourierTypesItsBicInTheFocusedFieldAndSavesIt() {
        val phone = "79161800032"
        // Registers a bank with id 7 and one BIC; any other BIC is unknown to the backend.
        backend.addBank(7, "Bank Sever", "044525225")
        // The lambda adds empty paysys_id and paysys_account requisites, giving the bank details
        // section empty fields to fill.
        AppStartTest.signIn(phone, "Irina", "Volkova", Country.RU) { courier ->
            listOf("paysys_id", "paysys_account").forEach { courier.getAsJsonObject("requisites").add(it, JsonObject().apply { addProperty("value", "") }) }
        }
        // a finger works the phone: its screen is in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val settings = openSection(startApp(), R.id.section_bank_details)
        AppStartTest.waitFor { settings.findViewById<View>(R.id.bicInput) != null }
        val bic = settings.findViewById<EditText>(R.id.bicInput)
        val bicLayout = settings.findViewById<TextInputLayout>(R.id.bicLayout)
        // Focus goes into the field before typing, with touch mode already on.
        bic.requestFocus()
        // half a second after the typing the bank's check starts; the field takes input again once it is done
        val check = { value: String -> bic.setText(value); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); AppStartTest.waitFor { bic.isEnabled } }
        // A BIC that no bank has leaves the server's error text on the layout.
        check("044525999")
        assertEquals("No bank has the BIC 044525999", bicLayout.error?.toString())
        // The registered BIC clears the error, so the layout's error becomes null.
        check("044525225")
        assertNull(bicLayout.error)
        settings.findViewById<View>(R.id.action).performClick()
        AppStartTest.waitFor { settings.isFinishing }

        // The BIC is stored as the value of the paysys_id requisite.
        assertEquals("044525225", backend.courier(phone).getAsJsonObject("requisites").getAsJsonObject("paysys_id").get("value").asString)
    }

    @Test
    fun aCourierConfirmsItsEmailFromTheEmailSection() {
        val phone = "639170000032"
        AppStartTest.signIn(phone, "Mila", "Santos")
        // The email requisite is set on the backend; startApp then waits until the courier loaded
        // by main has an email, so the section can show its confirm button.
        backend.setRequisite(phone, "email", "mila@example.com")
        val settings = openSection(startApp { it.courierProvider.courier?.email != null }, R.id.section_email)
        AppStartTest.waitFor { settings.findViewById<View>(R.id.confirmButton)?.isShown == true }

        settings.findViewById<View>(R.id.confirmButton).performClick()
        // Waits until the backend records a confirmation for the phone; the recorded value is the
        // address it went to.
        AppStartTest.waitFor { backend.sentEmailConfirmation(phone) != null }

        assertTrue(AppStartTest.fragments(settings.supportFragmentManager).any { it is ConfirmEmailFragment })
        assertEquals("mila@example.com", backend.sentEmailConfirmation(phone))
    }

    @Test
    fun aCourierDeletesItsAccountWithTheSmsCodeAndCanNoLongerSignIn() {
        val phone = "639170000033"
        // Account deletion is enabled in config; its block appears inside the full name section.
        backend.setConfig("is_account_deletion_enabled", true)
        AppStartTest.signIn(phone, "Nena", "Cruz")
        val settings = openSection(startApp(), R.id.section_full_name)
        AppStartTest.waitFor { AppStartTest.fragments(settings.supportFragmentManager).any { it is ProfileSettingsDeleteAccountFragment } }

        AppStartTest.fragments(settings.supportFragmentManager).first { it is ProfileSettingsDeleteAccountFragment }
            .requireView().findViewById<View>(R.id.button).performClick()
        // The delete button shows a dialog, and its item is then clicked by its text.
        AppStartTest.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppStartTest.click(ShadowDialog.getLatestDialog().window!!.decorView, "Delete account confirm create ticket")
        // sentCode is non-null once the backend has sent the SMS code for the phone; that code is
        // then typed into the verify field.
        AppStartTest.waitFor { backend.sentCode(phone) != null }
        val deletion = AppStartTest.fragments(settings.supportFragmentManager).first { it is DeleteAccountFragment }.requireView()
        deletion.findViewById<EditText>(R.id.verifyCodeView).setText(backend.sentCode(phone))
        deletion.findViewById<View>(R.id.deleteButton).performClick()
        // Each nextStartedActivity call pops one recorded start; the wait ends when one of them is
        // UnauthorizedActivity.
        AppStartTest.waitFor { shadowOf(settings).nextStartedActivity?.component?.className == UnauthorizedActivity::class.java.name }

        // The backend no longer holds a courier for the phone.
        assertNull(backend.courier(phone))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A freshly built MainActivity must fall back to the fragment whose simple class name is
        // NumberFragment, matched by name rather than by type.
        AppStartTest.waitFor { AppStartTest.fragments(main.supportFragmentManager).any { it.javaClass.simpleName == "NumberFragment" } }
        assertTrue(AppStartTest.fragments(main.supportFragmentManager).any { it.javaClass.simpleName == "NumberFragment" })
    }

    /** Gives the courier's requisites these values (and their other states). */
    private fun requisites(courier: JsonObject, vararg values: Pair<String, JsonObject.() -> Unit>) =
        values.forEach { (key, state) -> courier.getAsJsonObject("requisites").add(key, JsonObject().apply(state)) }

    @Test
    @Config(application = RussianCourierStartTest.RussianApplication::class)
    fun aRussianCouriersPassportStaysAsItIsWhenThePhoneTurns() {
        // The passport number gets a value and the issue date a value with is_editable false; no
        // issuer requisite is given.
        AppStartTest.signIn("79161800033", "Pavel", "Orlov", Country.RU) { courier ->
            requisites(courier, "passport_number" to { addProperty("value", "4510123456") },
                "passport_issue_date" to { addProperty("value", "2015-06-01"); addProperty("is_editable", false) })
        }
        val main = startApp()
        val section = ProfileSettingsProvider.getInstance().profileSettingsForm().first { it.sectionId == R.id.section_passport }
        // The controller is kept here, unlike in openSection, so the activity can be recreated.
        val settings = Robolectric.buildActivity(EditSectionsActivity::class.java, EditSectionsActivity.createIntent(main, section)).setup()
        AppStartTest.waitFor { settings.get().findViewById<View>(R.id.passportIssueDate) != null }

        settings.recreate()
        AppStartTest.waitFor { settings.get().findViewById<View>(R.id.passportIssueDate) != null }

        // the issue date stays locked, the issuer the courier has not stays hidden, the number stays
        assertFalse(settings.get().findViewById<View>(R.id.passportIssueDate).isEnabled)
        // isShown is false when the issuer field or any ancestor is hidden.
        assertFalse(settings.get().findViewById<View>(R.id.passportIssuerField).isShown)
        assertTrue(views(settings.get()).any { it is EditText && it.text.toString() == "4510123456" })
    }

    @Test
    @Config(application = AppStartTest.IndonesianApplication::class)
    fun aCourierWithNoBankChosenSavesItsAccountAndStillHasNoBank() {
        val phone = "6281200000031"
        // A bank exists on the backend, yet the courier's bank_id starts empty.
        backend.addBank(8, "Bank Timur", "0140397")
        AppStartTest.signIn(phone, "Dewi", "Lestari", Country.ID) { courier ->
            requisites(courier, "bank_id" to { addProperty("value", "") },
                "bank_account_number" to { addProperty("value", "1234567890") },
                "bank_account_holder_name" to { addProperty("value", "Dewi Lestari") })
        }
        val settings = openSection(startApp(), R.id.section_bank_details)
        AppStartTest.waitFor { views(settings).any { it is EditText && it.text.toString() == "1234567890" } }

        (views(settings).first { it is EditText && it.text.toString() == "1234567890" } as EditText).setText("1234567891")
        settings.findViewById<View>(R.id.action).performClick()
        AppStartTest.waitFor { settings.isFinishing }

        val requisites = backend.courier(phone).getAsJsonObject("requisites")
        assertEquals("1234567891", requisites.getAsJsonObject("bank_account_number").get("value").asString)
        // Saving must leave bank_id as the empty string rather than filling in a bank.
        assertEquals("", requisites.getAsJsonObject("bank_id").get("value").asString)
    }

    @Test
    @Config(application = AppStartTest.IndonesianApplication::class)
    fun anEditedAccountNumberIsKeptWhenThePhoneTurns() {
        AppStartTest.signIn("6281200000032", "Budi", "Santoso", Country.ID) { courier ->
            requisites(courier, "bank_account_number" to { addProperty("value", "1234567890") })
        }
        val main = startApp()
        val section = ProfileSettingsProvider.getInstance().profileSettingsForm().first { it.sectionId == R.id.section_bank_details }
        val settings = Robolectric.buildActivity(EditSectionsActivity::class.java, EditSectionsActivity.createIntent(main, section)).setup()
        // Matches by the prefix 123456789, which the loaded 1234567890 and the typed 1234567891
        // share, so one lookup finds the field before and after the edit and the recreation.
        val account = { views(settings.get()).filterIsInstance<EditText>().firstOrNull { it.text.startsWith("123456789") } }
        AppStartTest.waitFor { account() != null }
        account()!!.setText("1234567891")

        settings.recreate()
        AppStartTest.waitFor { account() != null }

        // For a null field, text.toString() gives the string null, which fails the check.
        assertEquals("1234567891", account()?.text.toString())
    }
}

package com.zenberel.delivery

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import backendstub.CourierBackend
import com.zenberel.delivery.ui.main.MainActivity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.zenberel.delivery.ui.authorization.number.NumberFragment
import com.zenberel.delivery.ui.authorization.verify.VerifyFragment
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment
import com.zenberel.delivery.ui.waiting_page.WaitingPageActivity
import org.junit.Assert.assertFalse
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.ui.main.MainTab
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment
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
import org.robolectric.annotation.GraphicsMode
import preferences.PreferencesStore
import org.json.JSONObject
import ru.mibetec.model.courier.local.models.ContractsStatistics
import ru.mibetec.model.courier.local.models.CourierEntity
import ru.mibetec.model.courier.local.models.DeviceStatus
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonObject
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryPreferences
import ru.mibetec.model.courier.local.models.Courier
import session.LegacyUser
import java.io.File

/**
 * The app's start: DApplication, then the launcher activity, against the backend stand-in. Prints
 * the screen it reached and saves a screenshot of it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    /**
     * DApplication with its API pointed at the local backend (the "api_override" setting) before the
     * graph is built, in the [country] chosen on the device (the default one when null).
     */
    open class StartApplication : DApplication() {
        open val country: Country? = null

        override fun attachBaseContext(base: Context) {
            PreferencesStore.getPreferences(base).edit().putString("api_override", backend.url()).commit()
            country?.let {
                base.getSharedPreferences(CountryPreferences::class.java.name, Context.MODE_PRIVATE).edit()
                    .putString("current_country", it.countryCode).commit()
            }
            super.attachBaseContext(base)
        }
    }

    /** The app on a device in Indonesia, and in Turkey. */
    class IndonesianApplication : StartApplication() { override val country = Country.ID }

    class TurkishApplication : StartApplication() { override val country = Country.TR }

    companion object {
        val backend = CourierBackend()

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }

        /**
         * An approved courier that the backend holds, its record changed by [setup], signed in on the
         * device of [country] as a restored session is.
         */
        fun signIn(phone: String, name: String, surname: String, country: Country = Country.PH, setup: (JsonObject) -> Unit = {}) {
            val session = backend.addCourier(phone, name, surname)
            setup(backend.courier(phone))
            val courier = Courier(CourierEntity.fromJson(JSONObject(backend.courier(phone).toString()), emptyList()),
                ContractsStatistics(), DeviceStatus.APPROVED)
            (RuntimeEnvironment.getApplication() as DApplication).onSessionUpdated(LegacyUser(country, courier, session))
        }

        /** The intent of the first activity of [type] that [activity] starts, once it has started one. */
        fun startedActivity(activity: Activity, type: Class<out Activity>): Intent? {
            var started: Intent? = null
            waitFor {
                started = started ?: generateSequence { shadowOf(activity).nextStartedActivity }
                    .firstOrNull { it.component?.className == type.name }
                started != null
            }
            return started
        }

        /** The fragments of the manager and of theirs, depth first. */
        fun fragments(fragments: FragmentManager): List<Fragment> =
            fragments.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

        /** The view and every view under it. */
        fun views(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        /** Taps the view under root that shows this text. */
        fun click(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }.performClick()

        /** Runs the main looper until the condition holds (network calls run off the main thread), [seconds] at most. */
        fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
            for (i in 0 until seconds * 10) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(100)
            }
        }

        /** Runs [job], then fails on what reached a thread's uncaught-exception handler meanwhile (the app only logs it; a phone kills it). */
        fun failOnUncaught(job: () -> Unit) {
            val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
            val main = Thread.currentThread()
            val previous = Thread.getDefaultUncaughtExceptionHandler() to main.uncaughtExceptionHandler
            Thread.UncaughtExceptionHandler { _, e -> uncaught += e }.let { Thread.setDefaultUncaughtExceptionHandler(it); main.uncaughtExceptionHandler = it }
            try { job() } finally { Thread.setDefaultUncaughtExceptionHandler(previous.first); main.uncaughtExceptionHandler = previous.second }
            assertTrue(uncaught.joinToString { it.stackTraceToString() }, uncaught.isEmpty())
        }
    }

    private fun screens(fragments: FragmentManager): List<String> = fragments(fragments).map { it.javaClass.simpleName }

    @Test
    fun applicationStartsAndMainActivityShowsTheFirstScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the first screen comes after the app config and the registration form load
        waitFor { screens(activity.supportFragmentManager).size > 1 }
        val reached = screens(activity.supportFragmentManager)
        println("Started ${activity.application.javaClass.superclass.simpleName} and ${activity.javaClass.simpleName}, screen: $reached")

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(reached.toString(), "NumberFragment" in reached)
    }

    @Test
    fun anApprovedCourierWhoIsSignedInStartsOnTheOrdersTabs() {
        signIn("639170000001", "Ana", "Reyes")
        backend.addOrder("Documents")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { "AvailableOrdersFragment" in screens(activity.supportFragmentManager) }

        val reached = screens(activity.supportFragmentManager)
        println("Signed in, screen: $reached")
        assertTrue(reached.toString(), "AvailableOrdersFragment" in reached)
        // the list starts below the title row
        val top = { id: Int -> IntArray(2).also(activity.findViewById<View>(id)::getLocationInWindow)[1] }
        assertTrue(top(R.id.availableOrdersContainer) >= top(R.id.availableOrdersMapWrapperMapOverlays) + activity.findViewById<View>(R.id.availableOrdersMapWrapperMapOverlays).height)
    }

    /** A registered courier types the [local] number of [phone] and the code sent to it, and reaches its orders. */
    private fun logIn(phone: String, local: String) {
        backend.addCourier(phone, "Fe", "Lim")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        waitFor { "NumberFragment" in screens(fm) }
        val number = fragments(fm).first { it is NumberFragment }.requireView()
        number.findViewById<EditText>(R.id.phoneEditText).setText(local)
        number.findViewById<View>(R.id.nextStepButton).performClick()
        waitFor { "VerifyFragment" in screens(fm) }
        val verify = fragments(fm).first { it is VerifyFragment }.requireView()
        verify.findViewById<EditText>(R.id.verifyCodeView).setText(backend.sentCode(phone))
        verify.findViewById<View>(R.id.nextStepButton).performClick()
        waitFor { "AvailableOrdersFragment" in screens(fm) }

        assertTrue(screens(fm).toString(), "AvailableOrdersFragment" in screens(fm))
    }

    @Test
    fun aRegisteredCourierLogsInWithPhoneAndSmsCode() = logIn("639170000006", "9170000006")

    /** With no experiments, the flow experiments of these countries run CONTROL, for which the step-by-step form has none. */
    @Test @Config(application = IndonesianApplication::class)
    fun anIndonesianCourierLogsInWithNoExperiments() = failOnUncaught { logIn("6281200000006", "81200000006") }

    @Test @Config(application = TurkishApplication::class)
    fun aTurkishCourierLogsInWithNoExperiments() = failOnUncaught { logIn("905320000006", "5320000006") }

    private fun step(fm: FragmentManager, index: Int): View? = fragments(fm).filterIsInstance<RegistrationStepFragment>()
        .firstOrNull { it.stepIndex == index && it.view != null }?.view

    private fun fill(step: View, vararg values: String) =
        views(step).filterIsInstance<EditText>().filter { it.id == R.id.editText }.zip(values).forEach { (edit, value) -> edit.setText(value) }

    @Test
    fun aNewCourierRegistersAndWaitsForApproval() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        waitFor { "NumberFragment" in screens(fm) }
        val number = fragments(fm).first { it is NumberFragment }.requireView()
        number.findViewById<EditText>(R.id.phoneEditText).setText("9170000008")
        number.findViewById<View>(R.id.nextStepButton).performClick()
        waitFor { "VerifyFragment" in screens(fm) }
        val verify = fragments(fm).first { it is VerifyFragment }.requireView()
        verify.findViewById<EditText>(R.id.verifyCodeView).setText(backend.sentCode("639170000008"))
        verify.findViewById<View>(R.id.nextStepButton).performClick()

        // a new form opens on its first step: region, names and email; then documents and address; then transport
        waitFor { step(fm, 0) != null }
        val first = step(fm, 0)!!
        // the region row shows its hint until a region is picked
        assertEquals(activity.getString(R.string.registration_region_hint), first.findViewById<TextView>(R.id.regionName).hint.toString())
        (first.findViewById<View>(R.id.regionName).parent as View).performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        var region: View = views(ShadowDialog.getLatestDialog().window!!.decorView).first { (it as? TextView)?.text?.toString() == "Capital" }
        while (!region.isClickable) region = region.parent as View
        region.performClick()
        fill(first, "Juan", "Santos", "Cruz", "", "juan@example.com")
        first.findViewById<View>(R.id.actionButton).performClick()
        waitFor { step(fm, 1) != null }
        val second = step(fm, 1)!!
        fill(second, "123-456-789", "Metro Manila", "Manila", "1 Rizal St")
        second.findViewById<View>(R.id.actionButton).performClick()
        waitFor { (step(fm, 2)?.findViewById<ViewGroup>(R.id.options)?.childCount ?: 0) > 0 }
        val last = step(fm, 2)!!
        last.findViewById<ViewGroup>(R.id.options).getChildAt(0).performClick()
        fill(last, "N01-23-456789")
        last.findViewById<View>(R.id.actionButton).performClick()

        assertTrue(startedActivity(activity, WaitingPageActivity::class.java) != null)
        assertFalse(backend.courier("639170000008").get("is_active").asBoolean)
    }

    @Test
    fun theProfileTabShowsTheCourier() {
        signIn("639170000014", "Rosa", "Diaz")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        waitFor { "AvailableOrdersFragment" in screens(fm) }

        activity.findViewById<BottomNavigationView>(R.id.main_tabs).selectedItemId = MainTab.PROFILE.ordinal
        waitFor { "CourierInfoFragment" in screens(fm) }

        val profile = fragments(fm).first { it is CourierInfoFragment }.requireView()
        assertEquals("Rosa", profile.findViewById<TextView>(R.id.name).text.toString())
    }
}

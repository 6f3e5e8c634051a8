package com.zenberel.delivery.ui.authorization.registration_v2

import android.content.Context
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepFragment
import com.zenberel.delivery.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The second registration form opens on a step screen of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RegistrationV2FlowTest.NewFormApplication::class)
class RegistrationV2FlowTest {

    /** The app with the new registration form switched on, as the A/B test does. */
    class NewFormApplication : AppStartTest.StartApplication() {
        override fun attachBaseContext(base: Context) {
            base.getSharedPreferences("ab_testing", Context.MODE_PRIVATE).edit().putString("new_registration_form", "on").commit()
            super.attachBaseContext(base)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() { AppStartTest.backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { AppStartTest.backend.stop() }
    }

    @Test
    fun theNewRegistrationFormShowsAStep() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStartTest.waitFor { AppStartTest.fragments(activity.supportFragmentManager).size > 1 }

        activity.openRegistrationV2()
        AppStartTest.waitFor { AppStartTest.fragments(activity.supportFragmentManager).any { it is RegistrationStepFragment || it is RegistrationV2PhotoStepFragment } }

        val shown = AppStartTest.fragments(activity.supportFragmentManager).map { it.javaClass.simpleName }
        println("Registration v2 shows: $shown")
        assertTrue(shown.toString(), "RegistrationV2FlowFragment" in shown && shown.any { it.startsWith("Registration") && it.endsWith("StepFragment") })
    }
}

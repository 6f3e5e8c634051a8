/*
 * Starts MainActivity under AppStartTest.StartApplication against the shared AppStartTest.backend
 * and checks that each of two backend answers opens UpdateRequiredActivity: a raised min_version
 * config and the API upgrade flag. The update activity is then built from the captured intent, and
 * its latest dialog must show the update_required_title text. The backend is started once for the
 * class and stopped after it. Each test restores the value it changed in a finally block, so later
 * tests that share the backend see the default.
 */
package com.zenberel.delivery.ui.autoupdate.required

import android.content.Intent
import android.widget.TextView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The update screen, opened at the app's start when the server no longer serves this version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class UpdateRequiredTest {

    companion object {
        /**
         * A getter, so every access reads AppStartTest.backend, the backend the other app-start
         * test classes use too.
         */
        private val backend get() = AppStartTest.backend

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @Test
    fun aServerMinimumVersionAboveTheAppsOpensTheUpdateScreen() {
        // Set as the number 2; finally puts back the string "1.0" even when the check fails.
        backend.setConfig("min_version", 2)
        try {
            startAndSeeTheUpdateScreen()
        } finally {
            backend.setConfig("min_version", "1.0")
        }
    }

    @Test
    fun anApiUpgradeAnswerOpensTheUpdateScreen() {
        backend.setApiUpgradeRequired(true)
        try {
            startAndSeeTheUpdateScreen()
        } finally {
            backend.setApiUpgradeRequired(false)
        }
    }

    private fun startAndSeeTheUpdateScreen() {
        val app = RuntimeEnvironment.getApplication()
        // setup() runs create, start and resume, which sets off the start-up checks against the
        // backend.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        var started: Intent? = null
        waitFor {
            // Drains every started intent and keeps the first one aimed at UpdateRequiredActivity,
            // dropping the others; the elvis keeps an intent already found so a later poll cannot
            // lose it.
            started = started ?: generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == UpdateRequiredActivity::class.java.name }
            started != null
        }

        assertNotNull("the update screen is opened", started)
        // Building from the captured intent gives the update screen whatever extras the app put in
        // it.
        Robolectric.buildActivity(UpdateRequiredActivity::class.java, started).setup()
        // The update screen shows its content as a dialog; the latest one is searched for the
        // title text.
        val alert = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(views(alert).any { (it as? TextView)?.text?.toString() == app.getString(R.string.update_required_title) })
    }
}

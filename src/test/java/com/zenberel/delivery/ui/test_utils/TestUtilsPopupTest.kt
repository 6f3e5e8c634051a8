/*
 * Runs the dev menu activity under Robolectric against the shared test backend and checks that its
 * popup picker posts a notification for the sample order, the order batch and dynamic pricing. The
 * companion starts the backend once before the class and stops it after the class. The test loops
 * over the three picker entries. For each entry it waits for the trigger row, taps it, waits for
 * the single-choice dialog and taps the entry. It then waits until either a notification is posted
 * or an activity start is queued, and at the end it checks the collected notification titles.
 */
package com.zenberel.delivery.ui.test_utils

import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import ru.mibetec.base.ui.alerts.SingleChoiceAlertDialog
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.views
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The dev menu's popups, built from the bundled sample order and order batch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class, qualifiers = "w400dp-h3000dp")
class TestUtilsPopupTest {

    companion object {
        /**
         * Runs once for the whole class rather than per test, so every test here shares one
         * backend and its seeded data.
         */
        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    /** Taps the row that shows this text. */
    private fun tap(root: View, text: String) {
        // Searches every view under root, in the order views yields them, for the first text view
        // whose text matches exactly. If none matches, first throws NoSuchElementException.
        var row = views(root).first { it is TextView && it.text.toString() == text }
        // The label is often a child without a listener, so the loop climbs parents until one has
        // a listener. If none has one, the walk reaches a parent that is not a View and the cast
        // throws.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    @Test
    fun eachPopupOfTheDevMenuShowsTheSampleOrder() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the loop looks for the trigger row.
        val activity = Robolectric.buildActivity(TestUtilsActivity::class.java).setup().get()
        // The shadow keeps every notification posted during the test, so the final assertion sees
        // the ones from all three iterations.
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        for (popup in listOf("Order popup", "Order batch popup", "Dynamic pricing popup")) {
            // Waits for the trigger row again on each pass, because the previous popup may still
            // be covering or replacing the window content.
            waitFor { views(activity.window.decorView).any { it is TextView && it.text.toString() == "Pick popup to show" } }
            tap(activity.window.decorView, "Pick popup to show")
            waitFor { ShadowDialog.getLatestDialog() is SingleChoiceAlertDialog }
            tap(ShadowDialog.getLatestDialog().window!!.decorView, popup)
            // An entry may end in a posted notification or in a started activity, so either one
            // ends the wait.
            waitFor { notifications.allNotifications.isNotEmpty() || shadowOf(activity).peekNextStartedActivity() != null }
            // Consumes the queued start, if there is one, so the next pass's peek cannot see a
            // stale start and finish its wait at once.
            shadowOf(activity).nextStartedActivity
        }
        val shown = notifications.allNotifications.map { shadowOf(it).contentTitle.toString() }
        // containsAll allows extra notifications. The message prints the titles that were actually
        // shown when the assertion fails.
        assertTrue(shown.toString(), shown.containsAll(listOf("Order PopUp #1001", "Order PopUp #3001", "Dynamic Pricing #1001")))
    }
}

/*
 * Drives the phone screen's NumberFragment under the default test application and checks what its
 * links do. Before any test runs, the companion starts the backend and sets an eula_url config
 * value. tapLink turns a URLSpan's text position into a real down/up touch pair, so the TextView's
 * own touch handling runs. The first test calls the span's onClick directly and reads the started
 * intents. The second taps the marketing link and expects a fragment, not a browser. The third
 * only checks visibility.
 */
package com.zenberel.delivery.ui.authorization

import android.content.Intent
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.zenberel.delivery.AppStartTest
import com.zenberel.delivery.AppStartTest.Companion.backend
import com.zenberel.delivery.AppStartTest.Companion.fragments
import com.zenberel.delivery.AppStartTest.Companion.waitFor
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.authorization.marketing_settings.MarketingSettingsFragment
import com.zenberel.delivery.ui.authorization.number.NumberFragment
import com.zenberel.delivery.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The links of the phone screen: the EULA opens in the browser, the marketing link opens the consent screen, the state sign-in's is off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.StartApplication::class)
class PhoneScreenLinksTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            // This is set once, before any activity is built. The first test compares the opened
            // intent's data with this same string.
            backend.setConfig("eula_url", "https://example.com/eula")
        }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }

        /** Taps the text where its link to an address holding [part] is written. */
        fun tapLink(view: TextView, part: String) {
            val text = view.text as Spanned
            // first throws NoSuchElementException when no span's URL contains part, so a missing
            // link fails the test here.
            val span = text.getSpans(0, text.length, URLSpan::class.java).first { part in it.url }
            // The tap lands one character into the span rather than on its first character, which
            // keeps the point inside the link. For example, a span starting at offset 40 is tapped
            // at offset 41.
            val offset = text.getSpanStart(span) + 1
            val line = view.layout.getLineForOffset(offset)
            // Layout coordinates leave out the padding, so the total left padding is added to get
            // the view coordinates the touch event needs.
            val x = view.layout.getPrimaryHorizontal(offset) + view.totalPaddingLeft
            // This is the vertical middle of the line holding the offset. With a line top of 0 and
            // a bottom of 40, y is 20 plus the top padding.
            val y = (view.layout.getLineTop(line) + view.layout.getLineBottom(line)) / 2f + view.totalPaddingTop
            val time = SystemClock.uptimeMillis()
            view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            // Both events share the down time and the same point, and the up comes 50 ms later.
            // Without the down, the view would get a lone up event.
            view.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        }
    }

    @Test
    fun theEulaLinkOpensTheBrowser() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment exists before its view is created. Waiting for a non-null view lets
        // requireView on the next line succeed.
        waitFor { fragments(activity.supportFragmentManager).any { it is NumberFragment && it.view != null } }
        val number = fragments(activity.supportFragmentManager).first { it is NumberFragment }.requireView()

        val eula = number.findViewById<TextView>(R.id.eulaText)
        (eula.text as Spanned).let { it.getSpans(0, it.length, URLSpan::class.java) }.single().onClick(eula)

        // generateSequence keeps taking Robolectric's started activities until it returns null.
        // Any intent started before the ACTION_VIEW one is passed over.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals("https://example.com/eula", opened?.dataString)
    }

    @Test
    fun theMarketingLinkOpensTheConsentScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { fragments(activity.supportFragmentManager).any { it is NumberFragment && it.view != null } }
        val number = fragments(activity.supportFragmentManager).first { it is NumberFragment }.requireView()

        // The second argument is matched as a substring of the span's URL, not as the whole
        // address.
        tapLink(number.findViewById(R.id.marketingSettings), "marketing-preferences")
        waitFor { fragments(activity.supportFragmentManager).any { it is MarketingSettingsFragment } }

        assertTrue(fragments(activity.supportFragmentManager).any { it is MarketingSettingsFragment })
        // An ACTION_VIEW intent left in the queue would mean the link also went to a browser. The
        // consent screen must appear only as a fragment.
        assertEquals(null, generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW })
    }

    @Test
    fun theStateSignInLinkIsHiddenWhileItIsOff() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { fragments(activity.supportFragmentManager).any { it is NumberFragment && it.view != null } }
        val number = fragments(activity.supportFragmentManager).first { it is NumberFragment }.requireView()

        // isShown is false when the view or any ancestor is not visible, so the check holds
        // whichever of them is hidden.
        assertFalse(number.findViewById<View>(R.id.skipFingerprint).isShown)
    }
}

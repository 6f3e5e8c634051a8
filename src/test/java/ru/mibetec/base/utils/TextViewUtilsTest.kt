/*
 * Robolectric checks of the setHtmlTextOrHide and setTextOrHide extensions on a TextView,
 * asserting the text they set and the visibility they leave behind.
 */
package ru.mibetec.base.utils

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextViewUtilsTest {
    /**
     * Within a test, each call sees the visibility the previous call left on this one view.
     */
    private val view = TextView(RuntimeEnvironment.getApplication())

    @Test
    fun htmlTextKeepsLineBreaksAndShowsTheView() {
        view.setHtmlTextOrHide("<b>one</b>\ntwo")

        // The bold tag is dropped from the text, but the newline survives.
        assertEquals("one\ntwo", view.text.toString())
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun blankOrMissingTextHidesTheView() {
        view.setHtmlTextOrHide(null)
        assertEquals(View.GONE, view.visibility)

        view.setTextOrHide("text")
        assertEquals(View.VISIBLE, view.visibility)
        // Text that is only whitespace counts as blank and hides the view.
        view.setTextOrHide(" ")
        assertEquals(View.GONE, view.visibility)
    }
}

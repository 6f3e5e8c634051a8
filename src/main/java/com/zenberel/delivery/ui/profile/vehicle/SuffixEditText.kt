/*
 * Paints a unit string after the typed text in onDraw, on top of the normal edit text drawing, and
 * setSuffix stores the string and invalidates so the next draw picks it up.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A text field that draws a fixed suffix (a unit) right after the entered text. */
class SuffixEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var suffix: String = ""

    fun setSuffix(suffix: String) {
        this.suffix = suffix
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // While the field is empty nothing extra is drawn, so a hint is never followed by the
        // unit.
        if (suffix.isEmpty() || text.isNullOrEmpty()) return
        // Uses the field's own paint so the suffix matches the text; with left padding 16 px, text
        // 40 px wide and a space 5 px, the suffix starts at x = 61.
        val x = compoundPaddingLeft + paint.measureText(text.toString()) + paint.measureText(" ")
        canvas.drawText(suffix, x, baseline.toFloat(), paint)
    }
}

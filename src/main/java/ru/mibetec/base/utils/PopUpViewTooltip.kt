/*
 * Builds a padded white-on-dark TextView, puts it in a PopupWindow sized to its content and shows
 * it with its bottom edge at the anchor's top. A tap on the text dismisses it. The returned Handle
 * can only dismiss it.
 */
package ru.mibetec.base.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A short message shown in a pop-up above a view; a tap on it closes it.
 */
object PopUpViewTooltip {

    /**
     * The constructor is internal, so only this module creates handles.
     */
    class Handle internal constructor(private val popup: PopupWindow) {
        fun dismiss() = popup.dismiss()
    }

    fun show(message: CharSequence, anchor: View): Handle {
        val context = anchor.context
        val padding = dpToPx(context, 12)
        val text = TextView(context).apply {
            this.text = message
            setTextColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            background = ColorDrawable(Color.argb(0xE6, 0x21, 0x21, 0x21))
        }
        // The last argument makes the popup not focusable, so it takes no focus from the screen.
        val popup = PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false)
        text.setOnClickListener { popup.dismiss() }
        // The view isn't laid out yet, so it is measured here to know its height for the position
        // below.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // With the anchor's top at y = 400 in the window and the text 90 px tall, the popup's top
        // is at 310.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - text.measuredHeight)
        return Handle(popup)
    }
}

fun Fragment.showPopUpTooltip(message: CharSequence, anchor: View): PopUpViewTooltip.Handle =
        PopUpViewTooltip.show(message, anchor)

package com.zenberel.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.utils.hideKeyboard

/** Whether the touch of [event] falls on [view] (in screen coordinates). */
fun isTouchInsideView(event: MotionEvent, view: View): Boolean {
    val bounds = Rect()
    if (!view.getGlobalVisibleRect(bounds)) return false
    return bounds.contains(event.rawX.toInt(), event.rawY.toInt())
}

fun MotionEvent.isTouchOn(view: View): Boolean = isTouchInsideView(this, view)

object TouchUtils {
    @JvmStatic
    fun isTouchInside(event: MotionEvent, view: View): Boolean = isTouchInsideView(event, view)
}

/** Shows the view, fading it in. */
fun View.showAnimated() {
    if (isVisible) return
    alpha = 0f
    isVisible = true
    ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).start()
}

object ViewBitmaps {

    /** Draws [view] at its own measured size into a bitmap (for map markers). */
    @JvmStatic
    fun fromView(view: View): Bitmap {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(
                view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(bitmap))
        return bitmap
    }
}

/** Opens the dialler with [number]. */
fun Activity.callPhoneNumber(number: PhoneNumber) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+${number.raw.trimStart('+')}", null)))
}

object FragmentHelper {

    /** The string argument [key] of the fragment; throws when it is missing. */
    @JvmStatic
    fun argument(key: String) = com.zenberel.utils.argument(key)

    /** Closes the progress dialogs shown over the fragment's activity. */
    @JvmStatic
    fun hideProgress(fragment: Fragment) {
        fragment.activity?.let { DProgressDialog.dismissAll(it) }
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        val view = fragment.view ?: fragment.activity?.currentFocus ?: return
        view.hideKeyboard()
    }
}

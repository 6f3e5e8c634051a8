package com.zenberel.delivery.ui.order_popup

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/**
 * Shows, lays out and removes the popup window that is drawn over other apps.
 */
class SystemWindowManager(context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /** Adds the view as a window over other apps, as wide as the screen, at its bottom. */
    fun showView(view: View) {
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.BOTTOM
        windowManager.addView(view, params)
    }

    fun updateViewLayout(view: View) {
        windowManager.updateViewLayout(view, view.layoutParams)
    }

    fun closeView(view: View) {
        windowManager.removeView(view)
    }
}

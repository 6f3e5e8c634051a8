package com.zenberel.delivery.ui.order_popup

import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * Lays out and removes the popup window that is drawn over other apps.
 */
class SystemWindowManager(context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    fun updateViewLayout(view: View) {
        windowManager.updateViewLayout(view, view.layoutParams)
    }

    fun closeView(view: View) {
        windowManager.removeView(view)
    }
}

/*
 * Container whose touches can be switched off for all of its children.
 */
package com.zenberel.delivery.ui.order_filter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** A container that can keep every touch from its children while a request runs. */
class TouchBlockingFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var blockTouches = false

    fun setBlockTouches(block: Boolean) {
        blockTouches = block
    }

    /**
     * Intercepting takes every event away from the children, and onTouchEvent then consumes it, so
     * nothing below reacts.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        blockTouches || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean =
        blockTouches || super.onTouchEvent(event)
}

package com.zenberel.delivery.ui.timeslots.filter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * The clear window over the map in which the filter area is picked; [holeRect] is where it lies
 * in its parent, which covers the map.
 */
class HoleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    val holeRect: Rect
        get() = Rect(left, top, right, bottom)
}

/*
 * Shows up to four nearest metro station names as stacked text lines. Each call rebuilds the list
 * from scratch, so calling it again replaces the old lines instead of adding to them.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The nearest metro stations of an address, one line each; missing stations are left out. */
class MetroStationsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun setMetroStations(
        nearestMetro1: CharSequence?,
        nearestMetro2: CharSequence?,
        nearestMetro3: CharSequence?,
        nearestMetro4: CharSequence?,
    ) {
        removeAllViews()
        // Null and empty names are both dropped and the rest keep their argument order, so ("A",
        // null, "", "B") gives two lines, A then B.
        listOf(nearestMetro1, nearestMetro2, nearestMetro3, nearestMetro4)
            .filterNot { it.isNullOrEmpty() }
            .forEach { station -> addView(TextView(context).apply { text = station }) }
    }
}

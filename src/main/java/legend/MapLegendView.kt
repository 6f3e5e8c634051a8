/*
 * Builds the legend layout in code, without inflated XML: a vertical stack of the title with its
 * icon, a full-width colour bar 8 dp tall, and a row of two labels for the ends of the scale.
 * setLegend fills these views from a legend and can be called again to show another one.
 */
package legend

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.mibetec.base.utils.dpToPxInt

/**
 * Shows a [MapLegend]: the icon and title of the layer, its colour scale and the labels of the
 * two ends of the scale.
 */
class MapLegendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = context.dpToPxInt(8)
    }
    private val scaleView = View(context)
    private val minView = TextView(context)
    /**
     * The max label is aligned to the end of its half, so it sits under the right end of the bar.
     */
    private val maxView = TextView(context).apply { gravity = Gravity.END }

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(scaleView, LayoutParams(LayoutParams.MATCH_PARENT, context.dpToPxInt(8)))
        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            // Zero width with weight 1 splits the row into two equal halves, one for each label.
            addView(minView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(maxView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setLegend(legend: MapLegend) {
        val (iconRes, title) = legend.iconAndTitle
        titleView.text = title
        // The icon goes on the start side of the title, which is the right side in right-to-left
        // layouts.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        // A gradient needs two colours at least; a one-colour scale is drawn solid.
        val colors = legend.colors.let { if (it.size == 1) it + it else it }
        // The colours spread evenly from left to right; for example, three colours put the middle
        // one at the centre. With no colours the bar is left blank but keeps its 8 dp height.
        scaleView.background = if (colors.isEmpty()) {
            null
        } else {
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors.toIntArray())
        }
        minView.text = legend.range.first
        maxView.text = legend.range.second
    }
}

/*
 * Inflates an icon-and-label layout into a FrameLayout, sets the icon from the src attribute and
 * adds vertical padding from a dimension resource. setIconAndText replaces both parts, while set
 * changes only the label. onMeasure enlarges height specs that are smaller than a minimum read
 * from resources.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import resources.Dimens
import resources.Layouts
import app.resources.ResourceIds

/**
 * Shows an icon and a text
 */
class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val icon: ImageView
    private val label: TextView
    /**
     * Read once at construction, in pixels; onMeasure compares each incoming height spec size
     * against it.
     */
    private val minContentHeight = resources.getDimensionPixelSize(Dimens.icon_text_min_height)

    init {
        inflate(context, Layouts.view_icon_text, this)
        label = findViewById(ResourceIds.label)
        icon = findViewById(ResourceIds.icon)
        applyAttributes(context, attrs)

        resources.getDimensionPixelSize(Dimens.icon_text_vertical_padding).run {
            setPaddingRelative(0, this, 0, this)
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src)).apply {
            icon.setImageResource(getResourceId(0, 0))
            recycle()
        }
    }

    fun setIconAndText(@DrawableRes iconRes: Int,
                    text: CharSequence) {
        icon.setImageResource(iconRes)
        label.text = text
    }

    // Keeps the measured height at least minContentHeight
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // Only the size is raised and the mode is kept. An EXACTLY spec of 30 px with a 48 px
        // minimum becomes EXACTLY 48 px, while a spec of 60 px passes through unchanged.
        val height = if (size < minContentHeight) minContentHeight else size
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, mode)
        )
    }

    fun set(text: CharSequence) {
        label.text = text
    }
}

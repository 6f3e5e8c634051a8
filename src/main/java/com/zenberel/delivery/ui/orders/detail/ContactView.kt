package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import resources.Layouts
import app.resources.ResourceIds

/**
 * Shows a main contact text, an optional secondary text and an action icon.
 */
class ContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mainText: TextView
    private val subText: TextView
    private val actionIcon: ImageView

    init {
        // Inflation must come before the findViewById calls, since the children only exist once
        // the layout is attached to this view.
        inflate(context, Layouts.view_contact, this)
        mainText = findViewById(ResourceIds.main_text)
        subText = findViewById(ResourceIds.sub_text)
        actionIcon = findViewById(ResourceIds.icon)

        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                android.R.attr.src,
                android.R.attr.text,
                android.R.attr.hint
            )
        ).apply {
            // With no src attribute this passes 0, leaving the icon without a drawable.
            actionIcon.setImageResource(getResourceId(0, 0))
            getResourceId(1, 0).takeUnless { it == 0 }?.let { mainText.setText(it) }
            // A missing hint hides the secondary text, while a missing text keeps whatever the
            // layout already set.
            getResourceId(2, 0)
                .takeUnless { it == 0 }
                ?.let { subText.setText(it) }
                ?: run { subText.visibility = View.GONE }
            // Recycle only after all three indices are read; the array must not be used
            // afterwards.
            recycle()
        }
    }

    fun setTexts(main: String, sub: String?) {
        mainText.text = main
        subText.text = sub
        // Only null hides the secondary text; an empty string keeps it visible but blank.
        subText.visibility = if (sub == null) View.GONE else View.VISIBLE
    }

    fun getContactInfo(): CharSequence = mainText.text

    /**
     * Null hides the icon, and a later non-null call shows it again.
     */
    fun setActionIcon(@DrawableRes icon: Int?) {
        icon?.let {
            actionIcon.visibility = View.VISIBLE
            actionIcon.setImageResource(it)
        } ?: run {
            actionIcon.visibility = View.GONE
        }
    }

    /**
     * Like setTexts(main, null)
     */
    fun setContactInfo(main: String) = setTexts(main, null)
}

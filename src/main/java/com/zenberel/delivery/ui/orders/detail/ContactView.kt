/*
 * Builds a contact row from an inflated layout. It is filled first from XML attributes and later
 * through setters. The src attribute sets the action icon, text sets the main text and hint sets
 * the secondary text, which is hidden when hint is absent. setTexts shows the secondary text only
 * for a non-null sub. contactInfo and setContactInfo both go through it with null, while mainText
 * changes the main text alone.
 */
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

    private val mainTextView: TextView
    private val subText: TextView
    private val actionIconView: ImageView

    init {
        inflate(context, Layouts.view_contact, this)
        mainTextView = findViewById(ResourceIds.main_text)
        subText = findViewById(ResourceIds.sub_text)
        actionIconView = findViewById(ResourceIds.icon)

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
            // Indices 0, 1 and 2 follow the order of the attribute array above: src, text, hint. A
            // missing text attribute leaves the layout's own main text in place.
            actionIconView.setImageResource(getResourceId(0, 0))
            getResourceId(1, 0).takeUnless { it == 0 }?.let { mainTextView.setText(it) }
            getResourceId(2, 0)
                .takeUnless { it == 0 }
                ?.let { subText.setText(it) }
                ?: run { subText.visibility = View.GONE }
            // The TypedArray is recycled only after its last read.
            recycle()
        }
    }

    fun setTexts(main: String, sub: String?) {
        mainTextView.text = main
        subText.text = sub
        // Only null hides the secondary view; an empty string keeps it visible but blank.
        subText.visibility = if (sub == null) View.GONE else View.VISIBLE
    }

    /**
     * The main text alone; the secondary text is left as it is.
     */
    var mainText: CharSequence
        get() = mainTextView.text
        set(value) {
            mainTextView.text = value
        }

    /**
     * The main text; setting it hides the secondary text.
     */
    var contactInfo: CharSequence?
        get() = mainTextView.text
        set(value) = setTexts(value?.toString().orEmpty(), null)

    /**
     * Null hides the icon, and a later non-null value shows it again.
     */
    @DrawableRes
    var actionIcon: Int? = null
        set(icon) {
            // The icon view's visibility is changed only here, so until the first assignment it
            // keeps what the layout and the src attribute gave it.
            field = icon
            icon?.let {
                actionIconView.visibility = View.VISIBLE
                actionIconView.setImageResource(it)
            } ?: run {
                actionIconView.visibility = View.GONE
            }
        }

    /**
     * Like setTexts(main, null)
     */
    fun setContactInfo(main: String) = setTexts(main, null)
}

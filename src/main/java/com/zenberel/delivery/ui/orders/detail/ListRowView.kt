/*
 * Inflates a row with a main text and a hint text and fills both from the text and hint attributes
 * at construction. After that, only the main text can be changed, through setMainText.
 */
package com.zenberel.delivery.ui.orders.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import resources.Layouts
import app.resources.ResourceIds

/**
 * Shows a main text and a hint text
 */
@SuppressLint("ResourceType")
class ListRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mainText: TextView
    private val hintText: TextView

    init {
        inflate(context, Layouts.view_list_row, this)
        mainText = findViewById(ResourceIds.main_text)
        hintText = findViewById(ResourceIds.hint_text)
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                android.R.attr.text,
                android.R.attr.hint
            )
        ).apply {
            // Index 0 is text and index 1 is hint, in array order. getString gives null for an
            // absent attribute, and a TextView shows null as empty text.
            mainText.text = getString(0)
            hintText.text = getString(1)
            recycle()
        }
    }

    fun setMainText(text: String) {
        mainText.text = text
    }
}

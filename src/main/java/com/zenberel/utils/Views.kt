package com.zenberel.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that tells its listener of every pick, also when the user picks the item already
 * selected.
 */
class ClickableSpinner @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    override fun setSelection(position: Int) {
        val same = position == selectedItemPosition
        super.setSelection(position)
        if (same) onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
}

/** The row of page dots under a paged view. */
class PageControl @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs)

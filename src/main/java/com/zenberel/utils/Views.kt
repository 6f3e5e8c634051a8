package com.zenberel.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner that tells its listener of every pick, also when the user picks the item already
 * selected, and tells of the tap that opens it.
 */
class ClickableSpinner @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    private var onSpinnerClick: ((View?) -> Unit)? = null

    /** [listener] is called when the spinner is tapped, before it opens. */
    fun setOnSpinnerClickListener(listener: ((View?) -> Unit)?) {
        onSpinnerClick = listener
    }

    override fun performClick(): Boolean {
        onSpinnerClick?.invoke(this)
        return super.performClick()
    }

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

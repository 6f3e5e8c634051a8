package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/** A phone number with the comment that goes with it (the comment line hides when empty). */
class PhoneView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val numberView = TextView(context)
    private val commentView = TextView(context)

    init {
        orientation = VERTICAL
        addView(numberView)
        addView(commentView)
    }

    fun setPhone(number: String?, comment: String?) {
        numberView.text = number
        commentView.text = comment
        commentView.isVisible = !comment.isNullOrEmpty()
    }
}

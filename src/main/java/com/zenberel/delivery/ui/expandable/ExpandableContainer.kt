package com.zenberel.delivery.ui.expandable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A vertical container whose first child is its header: a tap on the header shows or hides the
 * other children. The listener hears every change of the expanded state made by a tap.
 */
class ExpandableContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface ExpansionListener {
        fun onExpansionChanged(expanded: Boolean)
    }

    private var listener: ExpansionListener? = null

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        getChildAt(0)?.setOnClickListener { toggle() }
        applyExpanded()
    }

    fun setExpansionListener(listener: ExpansionListener?) {
        this.listener = listener
    }

    /** Sets the state without telling the listener: only taps are reported. */
    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        applyExpanded()
    }

    fun toggle() {
        setExpanded(!isExpanded)
        listener?.onExpansionChanged(isExpanded)
    }

    private fun applyExpanded() {
        for (i in 1 until childCount) {
            getChildAt(i).visibility = if (isExpanded) View.VISIBLE else View.GONE
        }
    }
}

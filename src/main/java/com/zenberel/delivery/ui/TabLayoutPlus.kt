/*
 * Merges both TabLayout selection callbacks into one callback without arguments, so the listener
 * is not told which tab was tapped.
 */
package com.zenberel.delivery.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** A tab layout that also reports taps on the tab that is already selected. */
class TabLayoutPlus @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.tabStyle,
) : TabLayout(context, attrs, defStyleAttr) {

    fun interface OnTabClickListener {
        fun onTabClick()
    }

    private var onTabClickListener: OnTabClickListener? = null

    /**
     * Registered once, at construction. Unselect is ignored, so switching between tabs reports
     * once and not twice.
     */
    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                onTabClickListener?.onTabClick()
            }

            override fun onTabUnselected(tab: Tab) = Unit

            override fun onTabReselected(tab: Tab) {
                onTabClickListener?.onTabClick()
            }
        })
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    fun setOnTabClickListener(listener: OnTabClickListener?) {
        onTabClickListener = listener
    }
}

package com.zenberel.delivery.ui

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The pager of a paged view. */
open class CustomViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : ViewPager(context, attrs)

package ru.mibetec.base.ui.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Vertical LinearLayout used as the root of screens' layouts, unless the layout gives an orientation.
 */
open class BaseLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        if (attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) orientation = VERTICAL
    }
}

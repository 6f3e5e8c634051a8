package com.zenberel.delivery.ui.order_filter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A button of one buyout amount option; it shows the option's label. */
class BuyoutAmountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var boundOption: OrderFilterOption? = null

    /** Throws when read before an option was set. */
    var option: OrderFilterOption
        get() = checkNotNull(boundOption) { "no option set" }
        set(value) {
            boundOption = value
            text = value.title
        }
}

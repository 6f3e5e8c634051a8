/*
 * A LinearLayout row that inflates its amount and title views into itself and exposes their texts
 * as properties. With measureAmountWidth and setAmountWidth, a caller can measure the current
 * amount text and then give the amount view a fixed width.
 */
package com.zenberel.delivery.ui.orders.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import databinding.ViewAmountTitleBinding
import math.roundUp
import ru.mibetec.base.utils.dpToPx

class AmountTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewAmountTitleBinding.inflate(LayoutInflater.from(context), this)

    init {
        dpToPx(4).also {
            setPaddingRelative(0, it, 0, it)
        }
    }

    /**
     * Measures the whole amount string with the amount view's own paint and converts the float
     * width to an Int through roundUp.
     */
    fun measureAmountWidth(): Int = binding.amount.paint.measureText(amount, 0, amount.length).roundUp()

    fun setAmountWidth(width: Int) {
        binding.amount.layoutParams = LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    var amount: CharSequence
        get() =
            binding.amount.text ?: ""
        set(value) {
            binding.amount.text = value
        }

    var title: CharSequence
        get() =
            binding.title.text ?: ""
        set(value) {
            binding.title.text = value
        }

}

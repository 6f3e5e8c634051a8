package com.zenberel.delivery.ui.orders.available.booking

import android.widget.NumberPicker

/** Shows the label of each booking variant in the picker; the picker's value is the index. */
class VariantFormatter(private val variants: List<String>) : NumberPicker.Formatter {

    override fun format(value: Int): String = variants.getOrElse(value) { "" }
}

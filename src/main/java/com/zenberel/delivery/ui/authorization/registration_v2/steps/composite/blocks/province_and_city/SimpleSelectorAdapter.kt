/*
 * Adapts a list of nullable strings for a spinner and treats null as a blank placeholder, which
 * the dropdown collapses at position 0. Real items get a fixed text color, 16sp text, and left
 * padding of 0 in the closed spinner and 16dp in the dropdown.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.province_and_city

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.zenberel.delivery.R
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.getColorValue

class SimpleSelectorAdapter(context: Context, val items: List<String?>) : ArrayAdapter<String?>(context, R.layout.item_dropdown_single_choice, items) {

    init {
        setDropDownViewResource(R.layout.item_dropdown_single_choice)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        parent.isVerticalScrollBarEnabled = false
        // Position 0 is the empty placeholder item; it is hidden in the dropdown.
        return if (position == 0) {
            TextView(context).apply {
                height = 0
            }
        } else {
            // Passing null as convertView means each dropdown row is built anew, then its zero
            // left padding from getView is replaced with 16dp.
            getView(position, null, parent).apply {
                setPadding(parent.context.dpToPx(16), paddingTop, paddingRight, paddingBottom)
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A null item gets its own TextView instead of going through ArrayAdapter's text binding.
        // The cast below needs the item layout's root to be a TextView.
        val view = if (getItem(position) == null) {
            TextView(context)
        } else {
            super.getView(position, convertView, parent) as TextView
        }.apply {
            setPadding(parent.context.dpToPx(0), paddingTop, paddingRight, paddingBottom)
            setTextColor(parent.context.getColorValue(R.color.text_primary))
            text = getItem(position) ?: ""
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        return view
    }

}

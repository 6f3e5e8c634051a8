package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SingleTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.newAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem

/** A row of the time slot details with one line of text, such as the slot's day. */
data class SingleLabelItem(
    val text: CharSequence
) : AdapterItem()

fun singleLabelDelegate(): AdapterDelegate<List<Any>> {
    return newAdapterDelegate<SingleLabelItem, Any, SingleTextBinding>(
        { inflater: LayoutInflater, parent: ViewGroup, _: Boolean ->
            SingleTextBinding.inflate(inflater, parent, false)
        },
        {
            bind {
                binding.label.text = item.text
            }
        }
    )
}

package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TwoTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.newAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem

/** A row of the time slot details with two texts side by side, such as its hours and length. */
data class DoubleLabelItem(
    val first: CharSequence,
    val second: CharSequence
) : AdapterItem()

fun doubleLabelDelegate(): AdapterDelegate<List<Any>> {
    return newAdapterDelegate<DoubleLabelItem, Any, TwoTextBinding>(
        { inflater: LayoutInflater, parent: ViewGroup, _: Boolean ->
            TwoTextBinding.inflate(inflater, parent, false)
        },
        {
            bind {
                with(binding) {
                    firstText.text = item.first
                    secondText.text = item.second
                }
            }
        }
    )
}

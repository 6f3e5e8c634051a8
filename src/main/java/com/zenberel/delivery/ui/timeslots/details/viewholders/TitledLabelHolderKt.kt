/*
 * Adapter delegate for TitledLabelItem rows: the title goes in the first text and the body in the
 * second, whose links can be tapped.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TwoTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.newAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.enableLinks

/** A row of the time slot details: a text under its title, such as the dispatch regime. */
data class TitledLabelItem(
    val title: CharSequence,
    val text: CharSequence
) : AdapterItem()

fun titledLabelDelegate(): AdapterDelegate<List<Any>> {
    return newAdapterDelegate<TitledLabelItem, Any, TwoTextBinding>(
        { inflater: LayoutInflater, parent: ViewGroup, _: Boolean ->
            TwoTextBinding.inflate(inflater, parent, false)
        },
        {
            bind {
                with(binding) {
                    // Both texts are set directly and never hidden, so every row keeps both of its
                    // views.
                    firstText.text = item.title
                    secondText.text = item.text
                    // Repeated on each bind after the text is set, since a recycled holder arrives
                    // here carrying another item.
                    secondText.enableLinks()
                }
            }
        }
    )
}

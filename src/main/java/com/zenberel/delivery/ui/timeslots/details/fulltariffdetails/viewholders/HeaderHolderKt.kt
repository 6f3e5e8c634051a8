/*
 * Builds a list-adapter delegate for header rows, inflating a one-text binding unattached to its
 * parent.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.OneTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import items.OneTextItem

fun headerDelegateAdapter(): AdapterDelegate<List<Any>> {
    return newAdapterDelegate<OneTextItem, Any, OneTextBinding>(
        { inflater: LayoutInflater, parent: ViewGroup, _: Boolean ->
            OneTextBinding.inflate(inflater, parent, false)
        },
        {
            bind {
                with(binding) {
                    // The text is reassigned on every bind because a recycled row may still show a
                    // previous item's header.
                    text.text = item.text()
                }
            }
        }
    )
}

/*
 * Builds a list-adapter delegate for two-text rows: it inflates the row binding unattached to its
 * parent and, on each bind, fills both texts from the current item.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TwoTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import items.TwoTextItem
import ru.mibetec.base.utils.enableLinks
import ru.mibetec.base.utils.setTextOrHide

fun dottedAdapterDelegate(): AdapterDelegate<List<Any>> {
    // The Boolean passed to the inflate lambda is ignored; the parent is passed only for layout
    // parameters, and the list attaches the row itself.
    return newAdapterDelegate<TwoTextItem, Any, TwoTextBinding>(
        { inflater: LayoutInflater, parent: ViewGroup, _: Boolean ->
            TwoTextBinding.inflate(inflater, parent, false)
        },
        {
            bind {
                // Both texts are rewritten on every bind, so a recycled row never keeps an earlier
                // item's content.
                with(binding) {
                    firstText.text = item.firstText()
                    secondText.setTextOrHide(item.secondText())
                    secondText.enableLinks()
                }
            }
        }
    )
}

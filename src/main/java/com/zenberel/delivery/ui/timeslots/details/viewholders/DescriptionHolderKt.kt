/*
 * Adapter delegate for the DescriptionItem rows of the time slot details list, drawn in the
 * two-text layout.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.TwoTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.newAdapterDelegate
import detailitems.DescriptionItem
import ru.mibetec.base.utils.enableLinks
import ru.mibetec.base.utils.setTextOrHide

/** The slot's description under its optional title; links in the text can be tapped. */
fun descriptionDelegate(): AdapterDelegate<List<Any>> {
    // Picks only the DescriptionItem entries of a list of Any; other delegates of the same adapter
    // draw the other row types.
    return newAdapterDelegate<DescriptionItem, Any, TwoTextBinding>(
        { inflater: LayoutInflater, parent: ViewGroup, _: Boolean ->
            TwoTextBinding.inflate(inflater, parent, false)
        },
        {
            // Runs on every rebind of a recycled holder, so both texts and the link handling are
            // set each time.
            bind {
                with(binding) {
                    firstText.setTextOrHide(item.title)
                    secondText.setTextOrHide(item.text)
                    secondText.enableLinks()
                }
            }
        }
    )
}

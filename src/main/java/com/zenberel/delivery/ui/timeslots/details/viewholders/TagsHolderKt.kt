/*
 * Shows all of a slot's tags as a single line of text in the single-text layout.
 */
package com.zenberel.delivery.ui.timeslots.details.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.SingleTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.zenberel.delivery.model.timeslots.local.Tag
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders.newAdapterDelegate
import ru.mibetec.base.ui.adapter.AdapterItem

/** The labels the server puts on the slot, in one row. */
data class TagsItem(
    val tags: List<Tag>
) : AdapterItem()

fun tagsDelegate(): AdapterDelegate<List<Any>> {
    return newAdapterDelegate<TagsItem, Any, SingleTextBinding>(
        { inflater: LayoutInflater, parent: ViewGroup, _: Boolean ->
            SingleTextBinding.inflate(inflater, parent, false)
        },
        {
            bind {
                // The names are joined with a middle dot, so tags named A and B give "A · B"; an
                // empty tag list leaves the label with no text.
                binding.label.text = item.tags.joinToString(" · ") { it.name }
            }
        }
    )
}

/*
 * Builds the adapter delegate for LabelViewItem rows. It inflates the shared linkable-text layout
 * and copies the item's text and colour into the label.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import app.ui.binding.LinkableTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import pointitems.LabelViewItem

/**
 * A plate of coloured information text in the order's details.
 */
fun createInformationPlateAdapterDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<LabelViewItem, Any, LinkableTextBinding>(
        { inflater, parent -> LinkableTextBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.label.text = item.text
            // The colour is set on every bind because a recycled label would otherwise keep the
            // previous item's colour.
            binding.label.setTextColor(item.textColor)
        }
    }

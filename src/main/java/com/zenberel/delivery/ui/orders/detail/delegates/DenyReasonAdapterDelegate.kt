/*
 * Adapter delegate that shows a DenyReasonViewItem by inflating its own binding and, on each bind,
 * copying the item's text into the reason view.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemDenyReasonBinding
import orderitems.DenyReasonViewItem

fun denyReasonAdapterDelegate() =
    adapterDelegateViewBinding<DenyReasonViewItem, Any, ItemDenyReasonBinding>(
        viewBinding = { inflater, parent -> ItemDenyReasonBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.reason.text = item.text
        }
    }

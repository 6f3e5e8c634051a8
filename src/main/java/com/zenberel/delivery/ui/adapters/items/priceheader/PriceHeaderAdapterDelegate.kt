package com.zenberel.delivery.ui.adapters.items.priceheader

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.detail.delegates.ExpansionListener
import com.zenberel.delivery.ui.orders.detail.delegates.OrderPriceLayoutInflater
import databinding.OrderPriceBinding

/**
 * The price block of an order's details; opening or closing it is reported to onExpandedChanged.
 */
fun createPriceHeaderAdapterDelegate(onExpandedChanged: (value: Boolean) -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<PriceHeaderViewItem, Any, OrderPriceBinding>(
        { inflater, parent -> OrderPriceBinding.inflate(inflater, parent, false) },
        layoutInflater = OrderPriceLayoutInflater
    ) {
        binding.expandable.setExpansionListener(ExpansionListener(onExpandedChanged))
        bind {
            // The listener is set first, so restoring the state reports it back unchanged.
            binding.expandable.setExpanded(item.isExpanded)
            binding.priceText.text = item.priceText
            binding.priceText.isActivated = item.shouldHighlightMoney
        }
    }

package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import databinding.ItemShowRouteBinding
import orderitems.ShowRouteViewItem

fun createShowRouteAdapterDelegate() =
    adapterDelegateViewBinding<ShowRouteViewItem, Any, ItemShowRouteBinding>(
        viewBinding = { inflater, parent -> ItemShowRouteBinding.inflate(inflater, parent, false) }
    ) {
        // The row lives in the order details screen, which shows the whole order on the map.
        binding.showRouteButton.setOnClickListener { (context as OrderDetailsActivity).showOrderOnMap() }
    }

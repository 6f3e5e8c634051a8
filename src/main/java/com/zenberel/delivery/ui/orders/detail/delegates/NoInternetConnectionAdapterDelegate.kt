/*
 * Adapter delegate for NoInternetConnectionItem rows. It inflates the no-connection layout and, on
 * each bind, copies the item's title and subtitle into its two text views.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemNoInternetConnectionBinding
import orderitems.NoInternetConnectionItem

fun createNoInternetConnectionAdapterDelegate() =
    adapterDelegateViewBinding<NoInternetConnectionItem, Any, ItemNoInternetConnectionBinding>(
        viewBinding = { inflater, parent -> ItemNoInternetConnectionBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.title.text = item.title
            binding.subtitle.text = item.subtitle
        }
    }

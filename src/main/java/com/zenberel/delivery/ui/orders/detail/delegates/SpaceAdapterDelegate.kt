/*
 * Adapter delegate that turns a SpaceViewItem into a blank row whose height is the item's dp value
 * converted to pixels.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemSpaceBinding
import orderitems.SpaceViewItem

fun createSpaceAdapterDelegate() =
    adapterDelegateViewBinding<SpaceViewItem, Any, ItemSpaceBinding>(
        viewBinding = { inflater, parent -> ItemSpaceBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // Rows are recycled, so the height is set on every bind.
            val height = (item.heightDp * context.resources.displayMetrics.density).toInt()
            // Reuses the existing layout params and changes only their height, or makes full-width
            // params when there are none; for example, heightDp 12 at density 2.5 gives 30 px.
            binding.root.layoutParams = binding.root.layoutParams?.apply { this.height = height }
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }

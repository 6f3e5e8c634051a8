package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.ItemSpaceBinding
import orderitems.SpaceViewItem
import ru.mibetec.base.utils.dpToPx

fun createSpaceAdapterDelegate() =
    adapterDelegateViewBinding<SpaceViewItem, Any, ItemSpaceBinding>(
        viewBinding = { inflater, parent -> ItemSpaceBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // Rows are recycled, so the height is set on every bind.
            binding.root.layoutParams = binding.root.layoutParams.apply {
                height = context.resources.dpToPx(item.heightDp)
            } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.dpToPx(item.heightDp))
        }
    }

/*
 * Builds a list adapter delegate that shows HelpExtraItem rows in the shared help item layout and
 * passes the tapped row's extra to a callback.
 */
package com.zenberel.delivery.ui.help.menu.items.extra

import app.ui.binding.HelpItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun helpExtraAdapterDelegate(
    onExtraClicked: (extra: HelpExtra) -> Unit,
) = adapterDelegateViewBinding<HelpExtraItem, Any, HelpItemBinding>(
    viewBinding = { inflater, parent -> HelpItemBinding.inflate(inflater, parent, false) }
) {
    binding.root.setOnClickListener {
        onExtraClicked(item.extra)
    }
    bind {
        binding.nameView.text = item.title
        // A recycled view keeps the previous row's icon, so the drawable is cleared explicitly
        // when the item has none.
        item.drawable?.let {
            binding.nameView.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
        } ?: binding.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}

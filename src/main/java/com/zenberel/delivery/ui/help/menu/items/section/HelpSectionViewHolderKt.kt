/*
 * Builds a list adapter delegate that turns HelpSectionItem entries into inflated HelpSection
 * rows. It claims only items of that type, sets the title and the arrow rotation on each bind, and
 * reports row taps through the given callback.
 */
package com.zenberel.delivery.ui.help.menu.items.section

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.databinding.HelpSectionBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

fun helpSectionAdapterDelegate(
    onSectionClicked: (HelpSection) -> Unit
): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<HelpSectionItem, Any, HelpSectionBinding>(
        viewBinding = { layoutInflater, parent ->
            HelpSectionBinding.inflate(layoutInflater, parent, false)
        },
        on = { item, _, _ -> item is HelpSectionItem },
        block = {
            binding.root.setOnClickListener(SectionClickListener(onSectionClicked, this))
            bind {
                val item = this.item as HelpSectionItem

                binding.title.setText(item.title)
                // The arrow points the other way while the section is expanded
                binding.arrow.rotation = if (item.isExpanded) 180f else 0f
            }
        },
        layoutInflater = { parent -> LayoutInflater.from(parent.context) }
    )
}

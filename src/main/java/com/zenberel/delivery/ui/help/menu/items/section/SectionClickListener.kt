/*
 * A click listener for help section rows: on each click it reads whichever item the shared view
 * holder currently holds and passes that item's section to the callback.
 */
package com.zenberel.delivery.ui.help.menu.items.section

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class SectionClickListener(
    private val callback: (HelpSection) -> Unit,
    private val binding: AdapterDelegateViewBindingViewHolder<*, *>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = binding.item as HelpSectionItem
        callback(item.section)
    }
}

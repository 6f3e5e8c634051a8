/*
 * Builds the private note row delegate and the highlight helper it uses. The delegate inflates
 * PrivateNoteBinding, matches items through PrivateNoteIsForViewType, and in one-time setup
 * attaches a long-click listener to the note text and registers PrivateNoteBindPayloads, which
 * ends each bind by calling bind(noteHighlight) here to set the container background.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.PrivateNoteBinding
import orderitems.NoteHighlight
import app.resources.ColorRes
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun privateNoteViewItemDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<Any, Any, PrivateNoteBinding>(
        { inflater: LayoutInflater, parent: ViewGroup -> PrivateNoteBinding.inflate(inflater, parent, false) },
        PrivateNoteIsForViewType,
        block = fun(self: AdapterDelegateViewBindingViewHolder<Any, PrivateNoteBinding>) {
            val binding = self.binding as PrivateNoteBinding

            binding.noteText.setOnLongClickListener(PrivateNoteLongClickListener(self))

            self.bind(PrivateNoteBindPayloads(self))
        },
        layoutInflater = PrivateNoteLayoutInflater
    )
}

fun PrivateNoteBinding.bind(noteHighlight: NoteHighlight) {
    applyNoteHighlight(this, noteHighlight)
}

private fun applyNoteHighlight(binding: PrivateNoteBinding, noteHighlight: NoteHighlight) {
    // The highlight color comes from the container's own resources.
    if (noteHighlight.highlight()) {
        binding.container.setBackgroundColor(binding.container.resources.getColor(ColorRes.noteHighlightBackground))
    } else {
        // Zero is fully transparent, clearing a highlight left on a recycled view.
        binding.container.setBackgroundColor(0)
    }
}

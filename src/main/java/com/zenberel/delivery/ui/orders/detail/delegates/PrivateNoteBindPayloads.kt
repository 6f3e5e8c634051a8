/*
 * Builds the note text on each bind: the plain comment first, then the HTML comment rendered
 * through Html.fromHtml. The two are joined by a newline only when both are present. The row is
 * hidden when both are empty, and the highlight is applied either way.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.text.Html
import android.text.TextUtils
import android.view.View
import databinding.PrivateNoteBinding
import orderitems.PrivateNoteViewItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class PrivateNoteBindPayloads(private val self: AdapterDelegateViewBindingViewHolder<*, *>) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        val binding = self.binding as PrivateNoteBinding

        val orderItem = self.item as PrivateNoteViewItem

        var text: CharSequence = ""

        if (!TextUtils.isEmpty(orderItem.comment)) {
            text = TextUtils.concat(text, orderItem.comment)
        }

        if (!TextUtils.isEmpty(orderItem.commentHtml)) {
            // Example: comment "A" and HTML "<b>B</b>" give "A\nB" with B bold, and the HTML alone
            // gives "B" with no leading newline.
            if (text.isNotEmpty()) {
                text = TextUtils.concat(text, "\n")
            }
            text = TextUtils.concat(text, Html.fromHtml(orderItem.commentHtml))
        }

        if (text.isNotEmpty()) {
            binding.container.visibility = View.VISIBLE
            binding.noteText.text = text
        } else {
            // noteText keeps its old text here; only the container is hidden.
            binding.container.visibility = View.GONE
        }

        binding.bind(orderItem.noteHighlight)
    }
}

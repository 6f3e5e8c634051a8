/*
 * Builds a list adapter delegate that renders each NotesItem from a mixed List<Any> through a
 * LinkableTextBinding. On every bind it sets the container's activated state, passes the HTML link
 * text and the plain label to helpers that set or hide them, turns on links in the label and
 * stores each item's tag on its view.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import app.ui.binding.LinkableTextBinding
import model.NotesItem
import ru.mibetec.base.utils.enableLinks
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setTextOrHide

fun addressNotesAdapterDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<NotesItem, Any, LinkableTextBinding>(
        viewBinding = { inflater, parent ->
            LinkableTextBinding.inflate(inflater, parent, false)
        },
        block = {
            bind {
                binding.container.isActivated = item.activated
                binding.linkText.setHtmlTextOrHide(item.linkText)
                binding.linkText.tag = item.linkTag
                binding.label.setTextOrHide(item.label)
                // Runs on every bind, after the label text has been set.
                binding.label.enableLinks()
                binding.label.tag = item.labelTag
            }
        },
        on = { data, _, _ ->
            (data is NotesItem)
        },
        layoutInflater = {
            LayoutInflater.from(it.context)
        }
    )
}

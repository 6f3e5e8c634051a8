package com.zenberel.delivery.ui.orders.detail.delegates

import orderitems.PrivateNoteViewItem

object PrivateNoteIsForViewType : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any>, position: Int): Boolean {
        // Accepts any PrivateNoteViewItem and rejects null and every other type.
        return item is PrivateNoteViewItem
    }
}

/*
 * Tells RecyclerView's DiffUtil whether adapter items match. Identity uses plain equality. Content
 * is compared by class first, then per type: transaction items by id, header items by equality,
 * and any other same-class pair counts as unchanged.
 */
package com.zenberel.delivery.ui.transactions

import androidx.recyclerview.widget.DiffUtil
import items.TransactionHeaderItem
import items.TransactionItem
import ru.mibetec.base.ui.adapter.AdapterItem

class ItemDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {
    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return oldItem.isSameItem(newItem)
    }

    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return oldItem.isSameContent(newItem)
    }

    private fun AdapterItem.isSameItem(other: AdapterItem): Boolean {
        return this == other
    }

    private fun AdapterItem.isSameContent(other: AdapterItem): Boolean {
        return when {
            // Differing classes never have the same content, so each later branch can rely on both
            // items sharing one type.
            this::class != other::class -> return false
            this is TransactionItem && other is TransactionItem -> {
                id == other.id
            }
            this is TransactionHeaderItem && other is TransactionHeaderItem -> {
                this == other
            }
            else -> true
        }
    }
}

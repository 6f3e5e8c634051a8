/*
 * A list adapter that redraws only what changed: each new list is compared with the shown one
 * before it replaces it, and only the differences are sent to the RecyclerView. Items match by
 * equality unless a subclass supplies its own item callback. For example, old [A, B] and new [A,
 * C] leave A in place, remove B and insert C.
 */
package ru.mibetec.base.ui.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * List adapter of [AdapterItem]s drawn by [delegates]; a new list is compared with the shown one
 * by [createDiffCallback] (by equality unless overridden), and only the changes are redrawn.
 */
open class BaseAdapter(
        vararg delegates: AdapterDelegate<List<AdapterItem>>
) : ListDelegationAdapter<List<AdapterItem>>(*delegates) {

    /**
     * Called once per setItems, so an override may return a fresh callback each time; matching by
     * an id lets a changed item be redrawn in place instead of removed and inserted.
     */
    open fun createDiffCallback(): DiffUtil.ItemCallback<AdapterItem> = EqualityDiffCallback

    /**
     * A null list counts as empty, both before the first call and when null is passed.
     */
    override fun setItems(items: List<AdapterItem>?) {
        val oldItems = this.items.orEmpty()
        val newItems = items.orEmpty()
        val itemCallback = createDiffCallback()
        // The diff is computed on the calling thread, before the shown list is replaced.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                    itemCallback.areItemsTheSame(oldItems[oldPosition], newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                    itemCallback.areContentsTheSame(oldItems[oldPosition], newItems[newPosition])
        })
        // The new list must be in place before the updates are dispatched, because the
        // RecyclerView reads items back through this adapter while handling them.
        super.setItems(newItems)
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Both checks use equals, so an item whose content changed is treated as a different item: it
     * is removed and inserted, never updated in place.
     */
    private object EqualityDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {
        override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean = oldItem == newItem
    }
}

package ru.mibetec.base.ui.adapter

import android.annotation.SuppressLint
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * List adapter of [AdapterItem]s drawn by [delegates]; a new list replaces the shown one at once.
 */
class ListDelegationAdapter(
        vararg delegates: AdapterDelegate<List<AdapterItem>>
) : com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter<List<AdapterItem>>(*delegates) {

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<AdapterItem>?) {
        super.setItems(items)
        notifyDataSetChanged()
    }
}

package ru.mibetec.base.ui.adapter

import android.annotation.SuppressLint
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * List adapter of items of any kind, each drawn by the one of [delegates] that takes it; a new
 * list replaces the shown one at once.
 */
class ListDelegationAdapter(
        vararg delegates: AdapterDelegate<List<Any>>
) : com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter<List<Any>>(*delegates) {

    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<Any>?) {
        super.setItems(items)
        notifyDataSetChanged()
    }
}

package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * A view-binding adapter delegate for items of type [I]; [viewBinding] gets the inflater, the
 * parent and whether to attach to it (never, since the list adds its rows itself).
 */
inline fun <reified I : T, T, VB : ViewBinding> newAdapterDelegate(
    noinline viewBinding: (LayoutInflater, ViewGroup, Boolean) -> VB,
    noinline block: AdapterDelegateViewBindingViewHolder<I, VB>.() -> Unit,
): AdapterDelegate<List<T>> =
    adapterDelegateViewBinding(
        viewBinding = { inflater, parent -> viewBinding(inflater, parent, false) },
        block = block,
    )

package com.zenberel.delivery.ui.orders.detail.delegates.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * A view-binding adapter delegate for the rows of an address's details.
 */
inline fun <reified I : T, T, V : ViewBinding> newAdapterDelegate(
    noinline viewBinding: (LayoutInflater, ViewGroup) -> V,
    noinline matchBlock: (T, List<T>, Int) -> Boolean = { item, _, _ -> item is I },
    noinline layoutInflaterBlock: (ViewGroup) -> LayoutInflater = { LayoutInflater.from(it.context) },
    noinline block: AdapterDelegateViewBindingViewHolder<I, V>.() -> Unit
): AdapterDelegate<List<T>> = adapterDelegateViewBinding(viewBinding, matchBlock, layoutInflaterBlock, block)

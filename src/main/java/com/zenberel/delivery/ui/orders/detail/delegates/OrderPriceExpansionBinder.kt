/*
 * Setup for the order price row: wraps onExpandedChanged in an ExpansionListener on the expandable
 * view, then registers OrderPriceBindPayloads as the bind callback.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import databinding.OrderPriceBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class OrderPriceExpansionBinder(private val onExpandedChanged: (value: Boolean) -> Unit) :
    (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(self: AdapterDelegateViewBindingViewHolder<*, *>) {
        val binding = self.binding as OrderPriceBinding

        binding.expandable.setExpansionListener(ExpansionListener(onExpandedChanged))

        // bind stores the callback and it runs on each later bind.
        self.bind(OrderPriceBindPayloads(self))
    }
}

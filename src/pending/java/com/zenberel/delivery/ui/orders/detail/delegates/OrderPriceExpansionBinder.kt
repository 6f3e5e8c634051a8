package com.zenberel.delivery.ui.orders.detail.delegates

import databinding.OrderPriceBinding
import xb.a_2

class OrderPriceExpansionBinder(private val onExpandedChanged: (value: Boolean) -> Unit) :
    (a_2) -> Unit {
    /**
     * Sets up the expansion listener first, then registers the callback that runs on each bind.
     */
    override fun invoke(self: a_2) {
        val binding = self.c() as OrderPriceBinding

        binding.expandable.setExpansionListener(ExpansionListener(onExpandedChanged))

        self.b(OrderPriceBindPayloads(self))
    }
}

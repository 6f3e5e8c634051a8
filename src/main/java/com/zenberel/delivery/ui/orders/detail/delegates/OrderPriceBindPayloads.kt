/*
 * Payload callback for the order price row: casts the holder's binding to OrderPriceBinding, reads
 * its price text view and requires the holder's item to be non-null.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import java.util.Objects
import databinding.OrderPriceBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class OrderPriceBindPayloads(private val self: AdapterDelegateViewBindingViewHolder<*, *>) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        val binding = self.binding as OrderPriceBinding

        val priceText = binding.priceText
        Objects.requireNonNull(self.item)
        throw NullPointerException()
    }
}

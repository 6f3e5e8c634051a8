package com.zenberel.delivery.ui.orders.detail.delegates

import android.support.v4.media.session.b_2
import databinding.OrderPriceBinding
import xb.a_2

class OrderPriceBindPayloads(private val self: a_2) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        // This cast requires a holder built with an OrderPriceBinding.
        val binding = self.c() as OrderPriceBinding

        val priceText = binding.priceText
        b_2.a(self.e())
        throw NullPointerException()
    }
}

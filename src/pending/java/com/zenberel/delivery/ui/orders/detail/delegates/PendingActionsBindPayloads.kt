package com.zenberel.delivery.ui.orders.detail.delegates

import android.support.v4.media.session.b_2
import app.ui.binding.ImageTextsBinding
import xb.a_2

class PendingActionsBindPayloads(private val self: a_2) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        // This cast requires a holder built with an ImageTextsBinding.
        val binding = self.c() as ImageTextsBinding

        val detailText = binding.detailText
        b_2.a(self.e())
        throw NullPointerException()
    }
}

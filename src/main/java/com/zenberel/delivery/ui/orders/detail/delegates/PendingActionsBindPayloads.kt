/*
 * Payload callback for the pending actions row: casts the binding to ImageTextsBinding, reads its
 * detail text view and requires the holder's item to be non-null.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import java.util.Objects
import app.ui.binding.ImageTextsBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class PendingActionsBindPayloads(private val self: AdapterDelegateViewBindingViewHolder<*, *>) : (List<Any?>) -> Unit {
    override fun invoke(payloads: List<Any?>) {
        val binding = self.binding as ImageTextsBinding

        val detailText = binding.detailText
        Objects.requireNonNull(self.item)
        throw NullPointerException()
    }
}

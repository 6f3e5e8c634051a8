/*
 * Builds the pending actions row delegate on an ImageTextsBinding: the lambda inflates the layout,
 * PendingActionsIsForViewType picks items, and setup runs once per created holder.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ImageTextsBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun pendingActionsAdapterDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<Any, Any, ImageTextsBinding>(
        { inflater: LayoutInflater, parent: ViewGroup -> ImageTextsBinding.inflate(inflater, parent, false) },
        PendingActionsIsForViewType,
        block = fun(self: AdapterDelegateViewBindingViewHolder<Any, ImageTextsBinding>) {
            val binding = self.binding as ImageTextsBinding

            // A click on the row root calls onRetry on the holder's context, which must be an
            // OrderExecutionView or the cast throws.
            binding.root.setOnClickListener(ExecutionViewClickListener(self))

            // Stored here, this callback runs on every bind of this holder.
            self.bind(PendingActionsBindPayloads(self))
        },
        layoutInflater = PendingActionsLayoutInflater
    )
}

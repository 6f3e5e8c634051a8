package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ImageTextsBinding
import wb.c_2
import xb.b_2

/**
 * Builds the pending-actions row: an ImageTextsBinding layout, a root click that retries, and a
 * per-bind payload callback.
 */
fun pendingActionsAdapterDelegate(): c_2 {
    return b_2(
        { inflater: LayoutInflater, parent: ViewGroup -> ImageTextsBinding.inflate(inflater, parent, false) },
        PendingActionsIsForViewType,
        fun(self: xb.a_2) {
            val binding = self.c() as ImageTextsBinding

            binding.root.setOnClickListener(ExecutionViewClickListener(self))

            self.b(PendingActionsBindPayloads(self))
        },
        PendingActionsLayoutInflater
    )
}

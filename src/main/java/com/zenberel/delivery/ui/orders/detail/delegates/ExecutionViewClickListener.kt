package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.zenberel.delivery.ui.orders.OrderExecutionView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * self.context must be an OrderExecutionView, or the click throws ClassCastException.
 */
class ExecutionViewClickListener(private val self: AdapterDelegateViewBindingViewHolder<*, *>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (self.context as OrderExecutionView).onRetry()
    }
}

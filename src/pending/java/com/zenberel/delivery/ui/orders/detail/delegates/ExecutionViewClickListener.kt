package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.zenberel.delivery.ui.orders.OrderExecutionView
import xb.a_2

/**
 * self.d() must be an OrderExecutionView, or the click throws ClassCastException.
 */
class ExecutionViewClickListener(private val self: a_2) : View.OnClickListener {
    override fun onClick(v: View?) {
        (self.d() as OrderExecutionView).onRetry()
    }
}

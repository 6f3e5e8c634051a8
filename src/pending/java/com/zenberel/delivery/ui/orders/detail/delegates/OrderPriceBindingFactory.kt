package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.OrderPriceBinding
import t2.a_2

class OrderPriceBindingFactory : (LayoutInflater, ViewGroup) -> a_2 {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup): a_2 {
        // Passing false inflates with the parent's layout params but leaves attaching the view to
        // the caller.
        return OrderPriceBinding.inflate(inflater, viewGroup, false)
    }
}

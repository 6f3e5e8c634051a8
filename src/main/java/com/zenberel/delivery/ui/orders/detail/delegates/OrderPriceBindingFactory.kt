/*
 * Inflates an OrderPriceBinding with attachToParent false, so the parent only supplies layout
 * params and the caller attaches the view.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.OrderPriceBinding
import androidx.viewbinding.ViewBinding

class OrderPriceBindingFactory : (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup): ViewBinding {
        return OrderPriceBinding.inflate(inflater, viewGroup, false)
    }
}

/*
 * Renders a TitleViewItem as an editable contact row and binds its title on each bind. Tapping the
 * row opens OrderDetailsActivity through ActivityLauncher and passes it a callback that shows the
 * cancel-order dialog.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.utils.ActivityLauncher
import app.ui.binding.EditOrderBinding
import orderitems.TitleViewItem

fun editOrderAdapterDelegate(): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<TitleViewItem, Any, EditOrderBinding>(
        { inflater, parent -> EditOrderBinding.inflate(inflater, parent, false) }
    ) {
        binding.contactInfo.setOnClickListener {
            // The listener is set once when the holder is created, so it does not depend on the
            // bound item. The Runnable casts the delegate's context, so this delegate must run
            // inside an OrderDetailsActivity.
            ActivityLauncher.launch(context, OrderDetailsActivity::class.java, Runnable{(context as OrderDetailsActivity).showCancelOrderDialog()})
        }

        bind {
            binding.contactInfo.setContactInfo(item.title)
        }
    }
}

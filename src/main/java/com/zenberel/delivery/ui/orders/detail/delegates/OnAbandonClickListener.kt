/*
 * A click listener that passes the abandon state of the holder's current item to the callback,
 * reading the item at click time rather than when the listener is created.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import orderitems.AbandonViewItem
import ru.mibetec.model.order.local.OrderAbandonState

internal class OnAbandonClickListener(private val onAbandonPressed: (OrderAbandonState) -> Unit,
                             private val binding: AdapterDelegateViewBindingViewHolder<*, *>) : View.OnClickListener {
    override fun onClick(view: View?) {
        onAbandonPressed.invoke((binding.item as AbandonViewItem).abandonState)
    }
}

package com.zenberel.delivery.ui.orders.detail.delegates

import app.ui.binding.LinkableTextBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import orderitems.DetailItemViewItem
import ru.mibetec.base.model.templates.local.ApiTemplate

/**
 * One detail row of an order: a template is filled in by the item's formatter, anything else is
 * shown as it is. A changed row is shown activated.
 */
fun createOrderDetailAdapterDelegate(): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<DetailItemViewItem, Any, LinkableTextBinding>(
        { inflater, parent -> LinkableTextBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            val detail = item.detailItem
            binding.label.text = if (detail is ApiTemplate) item.formatter.format(detail) else detail.toString()
            binding.container.isActivated = item.showDiff
        }
    }

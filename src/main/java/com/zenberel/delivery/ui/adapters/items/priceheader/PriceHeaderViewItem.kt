package com.zenberel.delivery.ui.adapters.items.priceheader

import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order
import templates.ApiTemplateFormatter

/**
 * The price block at the top of an order's details: the order's payment details, then its bonus
 * details, each filled in by the template formatter. isExpanded carries the user's toggle across
 * rebuilds; shouldHighlightMoney marks the block when the money changed since the previous version.
 */
data class PriceHeaderViewItem(
    val order: Order,
    val apiTemplateFormatter: ApiTemplateFormatter,
    val isExpanded: Boolean,
    val shouldHighlightMoney: Boolean
) : AdapterItem() {

    val priceText: String
        get() = listOfNotNull(order.getPaymentDetails(), order.getBonusDetails())
            .filter { it.isNotBlank() }
            .joinToString("\n") { apiTemplateFormatter.format(it) }
}

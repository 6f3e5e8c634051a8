/*
 * Shows the row divider while the expandable container is expanded, and makes it invisible,
 * keeping its space, when collapsed.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

import app.ui.binding.AddressItemBinding
import com.zenberel.delivery.ui.expandable.ExpandableContainer
import ru.mibetec.base.utils.setVisibleOrInvisible

internal class DividerExpansionListener(private val binding: AddressItemBinding) :
    ExpandableContainer.ExpansionListener {

    override fun onExpansionChanged(expanded: Boolean) {
        binding.divider.setVisibleOrInvisible(expanded)
    }
}

package com.zenberel.delivery.ui.orders.detail.delegates

import com.zenberel.delivery.ui.expandable.ExpandableContainer

/** Hands each expansion change of a container on to a plain callback. */
class ExpansionListener(private val onExpandedChanged: (value: Boolean) -> Unit) :
    ExpandableContainer.ExpansionListener {

    override fun onExpansionChanged(expanded: Boolean) {
        onExpandedChanged(expanded)
    }
}

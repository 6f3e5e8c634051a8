/*
 * View-type check for the order price delegate; returns false for every input.
 */
package com.zenberel.delivery.ui.orders.detail.delegates

object OrderPriceIsForViewType : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<Any>, position: Int): Boolean {
        return false
    }
}

/*
 * Callback that receives the id of the point whose address was chosen.
 */
package com.zenberel.delivery.ui.order_bottom_button.view

interface OnAddressSelectedListener {
    fun onAddressSelected(pointId: String)
}

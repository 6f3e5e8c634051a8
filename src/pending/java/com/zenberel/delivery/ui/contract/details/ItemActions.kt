package com.zenberel.delivery.ui.contract.details

/**
 * What a tap on a row of the contract's details does: show the details of a status, or open the
 * order of a point.
 */
sealed class ItemActions {

    data class Details(val title: String, val text: String?) : ItemActions()

    data class PointId(val orderId: String) : ItemActions()
}

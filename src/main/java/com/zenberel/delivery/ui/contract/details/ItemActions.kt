package com.zenberel.delivery.ui.contract.details

/** What a tap on a row of the contract route does. */
sealed class ItemActions {

    /** Shows the details of a route note: its time label and its text. */
    data class Details(val time: String, val text: String?) : ItemActions()

    /** Opens the order of a route point. */
    data class PointId(val orderId: String) : ItemActions()
}

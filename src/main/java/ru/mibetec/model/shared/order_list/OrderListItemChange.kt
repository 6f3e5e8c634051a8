package ru.mibetec.model.shared.order_list

/**
 * A change to one item of the order lists, and where it came from.
 */
data class OrderListItemChange(
    val item: OrderListItem,
    val origin: Origin
) {
    enum class Origin {
        LOCAL,
        REMOTE
    }
}

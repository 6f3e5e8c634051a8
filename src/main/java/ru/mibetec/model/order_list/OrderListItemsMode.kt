/*
 * Each mode keeps its own list in OrderListProvider; ONLY_BATCHES sets the load's boolean flag.
 */
package ru.mibetec.model.order_list

enum class OrderListItemsMode {
    MIXED,
    ONLY_BATCHES
}

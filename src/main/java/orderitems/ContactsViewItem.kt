package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A contact block: the point it belongs to (none for the customer), its main line, the extra
 * line shown when expanded, and the numbers that can be dialled.
 * Plain class: two items with equal fields are still unequal, since equality is identity.
 */
class ContactsViewItem(
    val pointId: String?,
    val orderId: String,
    val compactMainLine: String,
    val expandedAdditional: String?,
    val numbers: List<String>
) : AdapterItem() {

    val name: String?
        get() = pointId

    val mainNumber: String
        get() = compactMainLine

    val comment: String?
        get() = expandedAdditional
}

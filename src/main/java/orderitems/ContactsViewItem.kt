package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Plain class: two items with equal fields are still unequal, since equality is identity.
 */
class ContactsViewItem(
    val name: String?,
    val oid: String,
    val main: String,
    val comment: String?,
    val numbers: List<*>
) : AdapterItem()

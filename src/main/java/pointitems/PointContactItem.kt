package pointitems

import orderitems.ContactsViewItem
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The contact of a point.
 */
data class PointContactItem(
    val contactInfo: ContactsViewItem,
    val withSeparator: Boolean,
    val anchor: String
) : AdapterItem()

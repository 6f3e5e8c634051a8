package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem

/** Order details row with the reason the order was denied to the courier. */
data class DenyReasonViewItem(val text: String) : AdapterItem()

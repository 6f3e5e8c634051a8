package orderitems

/** Order details row with the reason the order was denied to the courier. */
data class DenyReasonViewItem(val text: String)

package orderitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Empty space of the given height in dp.
 */
data class SpaceViewItem(
    val heightDp: Int
) : AdapterItem()

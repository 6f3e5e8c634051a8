package pointitems

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The address of a point, with the route button when it may be used.
 */
data class PointAddressItem(
    val pointId: String,
    val address: String,
    val withSeparator: Boolean,
    val enableRouteButton: Boolean,
    val anchor: String
) : AdapterItem()

package popupitems

/**
 * Empty space of the given height in dp.
 */
data class SpacerItem(
    val heightDp: Int
)

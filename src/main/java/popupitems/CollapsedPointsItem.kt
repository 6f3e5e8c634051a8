package popupitems

/**
 * Stands for the points from index to lastIndex that the popup does not list one by one.
 */
data class CollapsedPointsItem(
    val index: Int,
    val lastIndex: Int
)

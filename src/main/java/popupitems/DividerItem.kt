/*
 * A divider in the popup list, with its colour as an Int.
 */
package popupitems

data class DividerItem(
    val color: Int
)

package popupitems

/**
 * The popup's title row.
 */
data class HeaderItem(
    val text: String
)

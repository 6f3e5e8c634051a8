package items

/**
 * A row with an icon, a title and a text that only informs.
 */
data class InfoItem(
    val icon: Int,
    val title: String,
    val text: String
)

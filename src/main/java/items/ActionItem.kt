package items

/**
 * A row with an icon and a text that runs its action when tapped.
 */
data class ActionItem(
    val icon: Int,
    val text: String,
    val onClickListener: () -> Unit
)

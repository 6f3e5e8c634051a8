package navigators

/**
 * A navigator app that the courier can open an address in, shown with its title, a line under it
 * and its icon.
 */
open class Navigator(
    val id: String,
    val title: Int,
    val iconRes: Int,
    val subtitleResId: Int = 0
)

package navigators

/**
 * A navigator app that the courier can open an address in, shown with its title and icon.
 */
open class Navigator(
    val id: String,
    val title: Int,
    val iconRes: Int
)

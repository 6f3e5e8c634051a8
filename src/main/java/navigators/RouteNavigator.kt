package navigators

/**
 * A navigator app that can take a whole route, not only one address.
 */
open class RouteNavigator(
    id: String,
    title: Int,
    iconRes: Int,
    subtitleResId: Int = 0
) : Navigator(id, title, iconRes, subtitleResId)

package navigators

/**
 * A navigator app that can take a whole route, not only one address.
 */
open class RouteNavigator(
    id: String,
    title: Int,
    iconRes: Int
) : Navigator(id, title, iconRes)

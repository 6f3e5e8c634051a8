package navigators

import com.zenberel.delivery.R
import tabs.TabsNavigation

/**
 * The navigators the courier can pick: the phone's map app for one address, and the whole route
 * as a web map page.
 */
object Navigators {

    /** Opens one address in the map app the phone has (a geo link). */
    class MapApp : Navigator("map_app", R.string.navigator_map_app, R.drawable.ic_navigator, R.string.navigator_one_address)

    /** Opens the route through every point as a web map page, which the browser shows in a tab. */
    class WebRoute : RouteNavigator("web_route", R.string.navigator_web_route, R.drawable.ic_navigator_route, R.string.navigator_whole_route), TabsNavigation

    @JvmStatic
    fun all(): List<Navigator> = listOf(MapApp(), WebRoute())
}

package com.zenberel.delivery.ui.navigator

import android.content.Intent
import android.location.Location
import android.net.Uri
import base.BaseActivity
import maptargets.MapTargets
import navigation.NavigatorProvider
import navigators.Navigator
import navigators.RouteNavigator
import ru.mibetec.model.location.LocationTrackingProvider
import ru.mibetec.model.region.RegionProvider

/**
 * Opens the dialogs that let the courier pick the navigator app that routes are shown in.
 */
class ShowOnMapDialog {

    companion object {

        private const val TAG_SELECT_NAVIGATOR = "select_navigator"

        /**
         * Shows the navigator list; [showSelected] marks the current choice and
         * [onlyWholeRouteNavigators] keeps only the navigators that take a whole route.
         */
        @JvmStatic
        fun showNavigatorSelection(
            activity: BaseActivity,
            showSelected: Boolean,
            onlyWholeRouteNavigators: Boolean,
            listener: SelectNavigatorFragment.NavigatorSelectListener,
        ) {
            SelectNavigatorFragment.newInstance(showSelected, onlyWholeRouteNavigators).apply {
                this.listener = listener
            }.show(activity.supportFragmentManager, TAG_SELECT_NAVIGATOR)
        }

        /**
         * Opens [targets] in a map app; a courier who has navigators to pick from and has not
         * picked one yet picks one first.
         */
        @JvmStatic
        fun show(activity: BaseActivity, navigatorProvider: NavigatorProvider, regionProvider: RegionProvider, targets: MapTargets) =
            showPoint(activity, null, navigatorProvider, regionProvider, targets, null)

        /**
         * Same as [show]; the route starts at [origin], else at the courier's last known location.
         */
        @JvmStatic
        fun showPoint(
            activity: BaseActivity,
            origin: Location?,
            navigatorProvider: NavigatorProvider,
            regionProvider: RegionProvider,
            targets: MapTargets,
            locationTrackingProvider: LocationTrackingProvider?,
        ) {
            val from = origin ?: locationTrackingProvider?.getLastLocation()
            val selected = navigatorProvider.getSelectedNavigator()
            if (selected != null || navigatorProvider.getNavigators().isEmpty()) {
                openMap(activity, targets, from, selected)
                return
            }
            showNavigatorSelection(activity, false, targets.targets.size > 1, object : SelectNavigatorFragment.NavigatorSelectListener {
                override fun onNavigatorSelected(navigator: Navigator) {
                    navigatorProvider.setSelectedNavigator(navigator)
                    openMap(activity, targets, from, navigator)
                }
            })
        }

        /**
         * One place opens as a geo link in the map app, unless the [navigator] takes whole routes
         * (or, with no navigator, a start is known); otherwise a route from the start (when known)
         * through every place to the last one opens as a web map page.
         */
        private fun openMap(activity: BaseActivity, targets: MapTargets, from: Location?, navigator: Navigator?) {
            val places = targets.targets
            if (places.isEmpty()) return
            val singlePlace = if (navigator == null) from == null else navigator !is RouteNavigator
            val uri = if (places.size == 1 && singlePlace) {
                val place = places[0]
                Uri.parse("geo:${place.lat},${place.lon}?q=${place.lat},${place.lon}(${Uri.encode(place.address.orEmpty())})")
            } else {
                val builder = Uri.parse("https://www.google.com/maps/dir/").buildUpon().appendQueryParameter("api", "1")
                if (from != null) builder.appendQueryParameter("origin", "${from.latitude},${from.longitude}")
                builder.appendQueryParameter("destination", "${places.last().lat},${places.last().lon}")
                if (places.size > 1) {
                    builder.appendQueryParameter("waypoints", places.dropLast(1).joinToString("|") { "${it.lat},${it.lon}" })
                }
                builder.build()
            }
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}

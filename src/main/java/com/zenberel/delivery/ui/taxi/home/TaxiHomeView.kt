/*
 * Declares what a Moxy presenter can tell the taxi home screen to do. This covers the wake lock,
 * the courier greeting and the unread badge, the auto-mode and auto-assign switches, the map
 * legend, alerts, popups and tooltips. It also covers the map itself: its mode list, its camera
 * and the markers, polylines and polygons drawn on it. The methods only declare commands and take
 * their data as arguments, so the screen keeps no state through this interface.
 */
package com.zenberel.delivery.ui.taxi.home

import moxy.MvpView
import ru.mibetec.map.base.BasePolygon
import ru.mibetec.map.base.MapMarker
import com.zenberel.delivery.ui.maps.MapPolyline
import legend.MapLegend
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.model.courier.local.models.MapLayer

/**
 * Moxy view of the screen that TaxiHomeFragment shows.
 */
interface TaxiHomeView : MvpView {

    fun acquireWakeLock()

    fun releaseWakeLock()

    fun setCourierName(name: CharSequence)

    fun setCourierGreetingVisible(visible: Boolean)

    fun setMessagesUnreadBadgeVisible(visible: Boolean)

    fun setAutoModeChecked(checked: Boolean)

    fun setAutoModeEnabled(enabled: Boolean)

    fun setHeatMapVisible(visible: Boolean)

    fun setActiveOrderVisible(visible: Boolean)

    fun setAutoAssignActive(active: Boolean)

    fun setAutoAssignVisible(visible: Boolean)

    fun showLegend(legend: MapLegend)

    fun hideLegend()

    fun requestLocationPermissions()

    fun showAlert(message: String)

    fun showErrorMessage(message: String)

    /**
     * The dismissal callback travels with each popup, so every popup carries its own follow-up
     * action.
     */
    fun showPopUp(imageRes: Int, title: CharSequence, body: CharSequence, button: CharSequence, onPopUpDismissed: (() -> Unit))

    fun hidePopUp()

    fun hideOverlay()

    fun showTooltip(message: String)

    fun setSelectedMapMode(index: Int)

    fun setRefreshing(refreshing: Boolean)

    /**
     * selectedIndex is passed alongside the list it indexes, so the mode list and its selection
     * arrive together.
     */
    fun setMapModes(items: List<MapLayer>, selectedIndex: Int, hasCurrentOrder: Boolean)

    /**
     * zoom and animate are passed on each call, so every move states its own camera settings.
     */
    fun moveMap(point: GeoPoint, zoom: Float, animate: Boolean)

    fun centerMap()

    fun showMarkers(items: List<MapMarker>)

    fun showPolylines(polyline: List<MapPolyline>)

    fun showPolygons(polygons: List<BasePolygon>)
}

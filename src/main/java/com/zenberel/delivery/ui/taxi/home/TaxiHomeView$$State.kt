/*
 * Implements TaxiHomeView by wrapping each call's arguments in a command object and passing it to
 * execute. Each command carries its method name as a tag and either AddToEndSingleStrategy or
 * OneExecutionStateStrategy, and its apply calls the same view method with the stored arguments.
 * The presenter writes to this state as if it were the view, so its calls are never lost while no
 * fragment is attached.
 */
package com.zenberel.delivery.ui.taxi.home

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.mibetec.map.base.BasePolygon
import ru.mibetec.map.base.MapMarker
import com.zenberel.delivery.ui.maps.MapPolyline
import legend.MapLegend
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.model.courier.local.models.MapLayer

/**
 * Forwards view calls to the attached views and keeps them for views that attach later, as each
 * command's strategy decides: screen states are replayed (last one per method), one-shot actions
 * are not.
 */
class `TaxiHomeView$$State` : MvpViewState<TaxiHomeView>(), TaxiHomeView {

    /**
     * Wake lock calls are one-shot, so a view that attaches after delivery is not told to acquire
     * the lock again.
     */
    override fun acquireWakeLock() {
        execute(AcquireWakeLockCommand())
    }

    private class AcquireWakeLockCommand() :
        ViewCommand<TaxiHomeView>("acquireWakeLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.acquireWakeLock()
    }

    /**
     * With no view attached, an acquire and a later release both stay queued and run in call order
     * on the next attach, so the last one decides.
     */
    override fun releaseWakeLock() {
        execute(ReleaseWakeLockCommand())
    }

    private class ReleaseWakeLockCommand() :
        ViewCommand<TaxiHomeView>("releaseWakeLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.releaseWakeLock()
    }

    /**
     * Only the latest name is kept for replay, because this strategy drops earlier commands with
     * the same tag.
     */
    override fun setCourierName(name: CharSequence) {
        execute(SetCourierNameCommand(name))
    }

    private class SetCourierNameCommand(val name: CharSequence) :
        ViewCommand<TaxiHomeView>("setCourierName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setCourierName(name)
    }

    override fun setCourierGreetingVisible(visible: Boolean) {
        execute(SetCourierGreetingVisibleCommand(visible))
    }

    private class SetCourierGreetingVisibleCommand(val visible: Boolean) :
        ViewCommand<TaxiHomeView>("setCourierGreetingVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setCourierGreetingVisible(visible)
    }

    override fun setMessagesUnreadBadgeVisible(visible: Boolean) {
        execute(SetMessagesUnreadBadgeVisibleCommand(visible))
    }

    private class SetMessagesUnreadBadgeVisibleCommand(val visible: Boolean) :
        ViewCommand<TaxiHomeView>("setMessagesUnreadBadgeVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setMessagesUnreadBadgeVisible(visible)
    }

    /**
     * The checked and enabled states have separate tags, so a reattached view gets the latest of
     * each, for example unchecked after a failed switch and enabled again.
     */
    override fun setAutoModeChecked(checked: Boolean) {
        execute(SetAutoModeCheckedCommand(checked))
    }

    private class SetAutoModeCheckedCommand(val checked: Boolean) :
        ViewCommand<TaxiHomeView>("setAutoModeChecked", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setAutoModeChecked(checked)
    }

    override fun setAutoModeEnabled(enabled: Boolean) {
        execute(SetAutoModeEnabledCommand(enabled))
    }

    private class SetAutoModeEnabledCommand(val enabled: Boolean) :
        ViewCommand<TaxiHomeView>("setAutoModeEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setAutoModeEnabled(enabled)
    }

    override fun setHeatMapVisible(visible: Boolean) {
        execute(SetHeatMapVisibleCommand(visible))
    }

    private class SetHeatMapVisibleCommand(val visible: Boolean) :
        ViewCommand<TaxiHomeView>("setHeatMapVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setHeatMapVisible(visible)
    }

    override fun setActiveOrderVisible(visible: Boolean) {
        execute(SetActiveOrderVisibleCommand(visible))
    }

    private class SetActiveOrderVisibleCommand(val visible: Boolean) :
        ViewCommand<TaxiHomeView>("setActiveOrderVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setActiveOrderVisible(visible)
    }

    override fun setAutoAssignActive(active: Boolean) {
        execute(SetAutoAssignActiveCommand(active))
    }

    private class SetAutoAssignActiveCommand(val active: Boolean) :
        ViewCommand<TaxiHomeView>("setAutoAssignActive", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setAutoAssignActive(active)
    }

    override fun setAutoAssignVisible(visible: Boolean) {
        execute(SetAutoAssignVisibleCommand(visible))
    }

    private class SetAutoAssignVisibleCommand(val visible: Boolean) :
        ViewCommand<TaxiHomeView>("setAutoAssignVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setAutoAssignVisible(visible)
    }

    /**
     * showLegend and hideLegend have different tags, so both can be queued, and whichever was
     * called last sits later and decides the replay. After hideLegend then showLegend, a replay
     * ends with the legend shown.
     */
    override fun showLegend(legend: MapLegend) {
        execute(ShowLegendCommand(legend))
    }

    private class ShowLegendCommand(val legend: MapLegend) :
        ViewCommand<TaxiHomeView>("showLegend", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.showLegend(legend)
    }

    override fun hideLegend() {
        execute(HideLegendCommand())
    }

    private class HideLegendCommand() :
        ViewCommand<TaxiHomeView>("hideLegend", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.hideLegend()
    }

    /**
     * A view that attaches later is not asked again, unless no view was attached when the call was
     * made.
     */
    override fun requestLocationPermissions() {
        execute(RequestLocationPermissionsCommand())
    }

    private class RequestLocationPermissionsCommand() :
        ViewCommand<TaxiHomeView>("requestLocationPermissions", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.requestLocationPermissions()
    }

    override fun showAlert(message: String) {
        execute(ShowAlertCommand(message))
    }

    private class ShowAlertCommand(val message: String) :
        ViewCommand<TaxiHomeView>("showAlert", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.showAlert(message)
    }

    /**
     * Alerts and error messages are one-shot, so a reattached view does not see the same message
     * again.
     */
    override fun showErrorMessage(message: String) {
        execute(ShowErrorMessageCommand(message))
    }

    private class ShowErrorMessageCommand(val message: String) :
        ViewCommand<TaxiHomeView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.showErrorMessage(message)
    }

    /**
     * The pop-up and its dismiss callback are kept for replay, so a reattached view shows the
     * pop-up again until hidePopUp is called after it.
     */
    override fun showPopUp(imageRes: Int, title: CharSequence, body: CharSequence, button: CharSequence, onPopUpDismissed: (() -> Unit)) {
        execute(ShowPopUpCommand(imageRes, title, body, button, onPopUpDismissed))
    }

    private class ShowPopUpCommand(val imageRes: Int, val title: CharSequence, val body: CharSequence, val button: CharSequence, val onPopUpDismissed: (() -> Unit)) :
        ViewCommand<TaxiHomeView>("showPopUp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.showPopUp(imageRes, title, body, button, onPopUpDismissed)
    }

    override fun hidePopUp() {
        execute(HidePopUpCommand())
    }

    private class HidePopUpCommand() :
        ViewCommand<TaxiHomeView>("hidePopUp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.hidePopUp()
    }

    override fun hideOverlay() {
        execute(HideOverlayCommand())
    }

    private class HideOverlayCommand() :
        ViewCommand<TaxiHomeView>("hideOverlay", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.hideOverlay()
    }

    /**
     * A tooltip is shown once and is not replayed.
     */
    override fun showTooltip(message: String) {
        execute(ShowTooltipCommand(message))
    }

    private class ShowTooltipCommand(val message: String) :
        ViewCommand<TaxiHomeView>("showTooltip", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.showTooltip(message)
    }

    /**
     * setSelectedMapMode and setMapModes keep separate latest entries, and setMapModes also
     * carries an index, so on replay whichever was called last decides the highlighted mode.
     */
    override fun setSelectedMapMode(index: Int) {
        execute(SetSelectedMapModeCommand(index))
    }

    private class SetSelectedMapModeCommand(val index: Int) :
        ViewCommand<TaxiHomeView>("setSelectedMapMode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setSelectedMapMode(index)
    }

    override fun setRefreshing(refreshing: Boolean) {
        execute(SetRefreshingCommand(refreshing))
    }

    private class SetRefreshingCommand(val refreshing: Boolean) :
        ViewCommand<TaxiHomeView>("setRefreshing", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setRefreshing(refreshing)
    }

    override fun setMapModes(items: List<MapLayer>, selectedIndex: Int, hasCurrentOrder: Boolean) {
        execute(SetMapModesCommand(items, selectedIndex, hasCurrentOrder))
    }

    private class SetMapModesCommand(val items: List<MapLayer>, val selectedIndex: Int, val hasCurrentOrder: Boolean) :
        ViewCommand<TaxiHomeView>("setMapModes", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.setMapModes(items, selectedIndex, hasCurrentOrder)
    }

    /**
     * Camera moves and centring are one-shot, so a reattached view keeps its own position instead
     * of replaying an old move.
     */
    override fun moveMap(point: GeoPoint, zoom: Float, animate: Boolean) {
        execute(MoveMapCommand(point, zoom, animate))
    }

    private class MoveMapCommand(val point: GeoPoint, val zoom: Float, val animate: Boolean) :
        ViewCommand<TaxiHomeView>("moveMap", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.moveMap(point, zoom, animate)
    }

    override fun centerMap() {
        execute(CenterMapCommand())
    }

    private class CenterMapCommand() :
        ViewCommand<TaxiHomeView>("centerMap", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.centerMap()
    }

    /**
     * Markers, polylines and polygons each replay only their latest list; an empty list replaces
     * an earlier one, so a layer that was cleared stays cleared after replay.
     */
    override fun showMarkers(items: List<MapMarker>) {
        execute(ShowMarkersCommand(items))
    }

    private class ShowMarkersCommand(val items: List<MapMarker>) :
        ViewCommand<TaxiHomeView>("showMarkers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.showMarkers(items)
    }

    override fun showPolylines(polyline: List<MapPolyline>) {
        execute(ShowPolylinesCommand(polyline))
    }

    private class ShowPolylinesCommand(val polyline: List<MapPolyline>) :
        ViewCommand<TaxiHomeView>("showPolylines", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.showPolylines(polyline)
    }

    override fun showPolygons(polygons: List<BasePolygon>) {
        execute(ShowPolygonsCommand(polygons))
    }

    private class ShowPolygonsCommand(val polygons: List<BasePolygon>) :
        ViewCommand<TaxiHomeView>("showPolygons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TaxiHomeView) = view.showPolygons(polygons)
    }

    /**
     * beforeApply lets the strategy queue the command and drop older ones with the same tag.
     */
    private fun execute(command: ViewCommand<TaxiHomeView>) {
        viewCommands.beforeApply(command)
        // With no view attached, the queued command waits for the next attach.
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // afterApply lets a one-shot strategy remove the command once it has been delivered.
        viewCommands.afterApply(command)
    }
}

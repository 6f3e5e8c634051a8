/*
 * Two streams started on the first attach keep the screen in step. Courier emissions drive the
 * greeting, the switches, the wake lock and the map modes, and active order emissions drive the
 * markers, the route and the order button. The map mode state lives in mapLayers and
 * selectedModeIndex, and each change to either ends in showSelectedLayer, which clears the heat
 * map and fetches cells for the chosen layer. User actions come in through the public on* methods,
 * navigation goes through the router, and all output goes through viewState. Every subscription is
 * tied to the presenter's lifetime by disposeOnDestroy.
 */
package com.zenberel.delivery.ui.taxi.home

import android.content.Intent
import app.resources.DrawableRes
import app.resources.ResourceIds
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.R
import com.zenberel.delivery.ui.heatmap.HeatmapLegend
import com.zenberel.delivery.ui.help.HelpScreen
import com.zenberel.delivery.ui.main.MainActivity
import com.zenberel.delivery.ui.main.MainPath
import com.zenberel.delivery.ui.main.store.MainStore
import com.zenberel.delivery.ui.messages.NewMessageActivity
import com.zenberel.delivery.ui.profile.ProfilePath
import com.zenberel.delivery.ui.taxi.autoassign.TaxiAutoAssignFragment
import com.zenberel.utils.getApiErrorMessage
import heatmaps.HeatmapColorPalette
import heatmaps.HeatmapMapper
import java.text.DecimalFormat
import navigation.Router
import ru.mibetec.base.logging.Log
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.map.base.MapMarker
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.MapLayer
import ru.mibetec.model.heatmap.HeatmapProvider
import ru.mibetec.model.heatmap.HeatmapState
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.order.local.OrdersUpdateContext
import schedulers.AppSchedulers

/**
 * The taxi home screen: the courier's greeting, the online switch, the auto-assign button, the map
 * layer modes with the price surge legend, and the courier's active order drawn on the map (its
 * points and route) with the button that opens it, all driven by the courier that
 * [courierProvider] keeps and the active orders of [activeOrders].
 */
class TaxiHomePresenter(
    private val courierProvider: CourierProvider,
    private val activeOrders: OrderListProvider,
    private val heatmapProvider: HeatmapProvider,
    private val resources: TaxiHomeResourceProvider,
    private val strings: StringResources,
    private val router: Router,
    private val screens: MainStore
) : BaseMoxyPresenter<TaxiHomeView>() {

    /**
     * The last courier's layers, compared by list equality to skip redrawing when an emission
     * leaves them unchanged.
     */
    private var mapLayers: List<MapLayer> = emptyList()
    /**
     * Index into mapLayers, reset to 0 whenever the new list is too short for it.
     */
    private var selectedModeIndex = 0
    /**
     * Null until the view first reports a centre; until then the working status update sends null
     * coordinates.
     */
    private var mapCenter: LatLng? = null
    /**
     * The first active order, or null. It decides the order button, the markers and route, and the
     * hasCurrentOrder flag of the map modes.
     */
    private var activeOrder: Order? = null
    /**
     * Up to two decimals without trailing zeros, in the default locale: 1.0 gives "1", 1.5 gives
     * "1.5" and 1.256 gives "1.26".
     */
    private val priceFormat = DecimalFormat("###.##")

    /**
     * Runs once per presenter, so these subscriptions survive the view detaching and reattaching.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Emissions whose get() is null are skipped, so the screen keeps showing the last courier.
        courierProvider.observeCourier()
            .observeOn(AppSchedulers.ui())
            .subscribe(
                { it.get()?.let(::showCourier) },
                { ex -> Log.error("Failed to observe the courier", ex) }
            )
            .disposeOnDestroy()
        // Only the list part of each emission is used, and only its first order.
        activeOrders.observeOrders()
            .observeOn(AppSchedulers.ui())
            .subscribe(
                { (_, orders) -> showActiveOrder(orders.firstOrNull()) },
                { ex -> Log.error("Failed to observe the active orders", ex) }
            )
            .disposeOnDestroy()
        // The loaded result is ignored here, and only a failure is logged.
        loadActiveOrders()
        // Sent as a one-shot command, so the view is asked once rather than on every reattach.
        viewState.requestLocationPermissions()
    }

    /**
     * Uses AUTO_BY_UI, while a manual refresh uses MANUAL_BY_COURIER.
     */
    private fun loadActiveOrders() {
        activeOrders.loadOrders(OrderListItemsMode.MIXED, OrdersUpdateContext.AUTO_BY_UI)
            .subscribe({ }, { ex -> Log.warn("Failed to load the active orders", ex) })
            .disposeOnDestroy()
    }

    /**
     * A null or empty name gives an empty name and a hidden greeting.
     */
    private fun showCourier(courier: Courier) {
        val name = courier.name
        viewState.setCourierName(name.orEmpty())
        viewState.setCourierGreetingVisible(!name.isNullOrEmpty())
        viewState.setAutoModeChecked(courier.isWorking)
        // Re-enables the online switch on each courier emission, including after the switch was
        // disabled while an update was in flight.
        viewState.setAutoModeEnabled(true)
        viewState.setAutoAssignVisible(true)
        viewState.setAutoAssignActive(courier.isEnabledForTaxi)
        // The screen stays bright while the courier works.
        if (courier.isWorking) viewState.acquireWakeLock() else viewState.releaseWakeLock()
        // A missing layer list counts as empty, which selects nothing and hides the heat map.
        val layers = courier.mapLayers.orEmpty()
        if (layers != mapLayers) {
            mapLayers = layers
            // For example, with mode 2 selected and a new list of two layers, the selection falls
            // back to 0.
            if (selectedModeIndex !in layers.indices) selectedModeIndex = 0
            showMapModes()
            showSelectedLayer()
        }
    }

    /**
     * Also sends whether there is an active order, so the view can lay out the mode picker around
     * it.
     */
    private fun showMapModes() = viewState.setMapModes(mapLayers, selectedModeIndex, activeOrder != null)

    /** The order's points as markers and its route (the exact one, else the rough one) as a line. */
    private fun showActiveOrder(order: Order?) {
        // Map modes are only sent again when the order appears or disappears, not when one order
        // replaces another.
        val hadOrder = activeOrder != null
        activeOrder = order
        viewState.setActiveOrderVisible(order != null)
        // No order means an empty marker list, which replaces the old markers.
        viewState.showMarkers(order?.points.orEmpty().map { MapMarker(resources.pointMarker, it.lat, it.lon) })
        val route = order?.let { it.polylineRoute.ifEmpty { it.obfuscatedRoute } }.orEmpty().map { LatLng(it.lat, it.lon) }
        // An empty route sends no polyline at all instead of a line without points.
        viewState.showPolylines(if (route.isEmpty()) emptyList() else listOf(resources.routeLine(route)))
        if (hadOrder != (order != null)) showMapModes()
    }

    fun onOnlineChanged(isChecked: Boolean) {
        // Disabled while the request is in flight so the switch cannot be toggled again
        // mid-update.
        viewState.setAutoModeEnabled(false)
        courierProvider.updateWorkingStatus(isChecked, mapCenter?.latitude, mapCenter?.longitude)
            .observeOn(AppSchedulers.ui())
            .subscribe(
                { viewState.setAutoModeEnabled(true) },
                { ex ->
                    // The switch goes back to the state the server still holds.
                    viewState.setAutoModeEnabled(true)
                    // The checked state is inverted back, leaving the switch where it was before
                    // the tap.
                    viewState.setAutoModeChecked(!isChecked)
                    showError(ex)
                }
            )
            .disposeOnDestroy()
    }

    /** The auto-assign setting is changed on its own screen. */
    fun onAutoAssignClicked() {
        // Each tap builds a new fragment under the key "taxi_auto_assign".
        router.navigateTo(FragmentScreen("taxi_auto_assign") { TaxiAutoAssignFragment() })
    }

    /**
     * The orders load starts only after the courier refresh completes, and a failure in either
     * step ends the refresh with an error.
     */
    fun onRefreshClicked() {
        viewState.setRefreshing(true)
        courierProvider.refreshCourier()
            .andThen(activeOrders.loadOrders(OrderListItemsMode.MIXED, OrdersUpdateContext.MANUAL_BY_COURIER).ignoreElement())
            .observeOn(AppSchedulers.ui())
            .subscribe(
                {
                    viewState.setRefreshing(false)
                    // Fetches the heat map again even when the layers did not change, which
                    // showCourier would otherwise skip.
                    showSelectedLayer()
                },
                { ex ->
                    viewState.setRefreshing(false)
                    showError(ex)
                }
            )
            .disposeOnDestroy()
    }

    /**
     * Falls back to errors_unknown when the error carries no API message.
     */
    private fun showError(ex: Throwable) = viewState.showErrorMessage(strings.getApiErrorMessage(ex, R.string.errors_unknown))

    /**
     * Only stored here, and read when the online switch changes.
     */
    fun onMapCenterChanged(center: LatLng) {
        mapCenter = center
    }

    fun onMapContentModeSelected(index: Int) {
        // An index outside the current layers is ignored and changes nothing.
        if (index !in mapLayers.indices) return
        selectedModeIndex = index
        viewState.setSelectedMapMode(index)
        showSelectedLayer()
    }

    /**
     * A heat map layer shows the heat map container and, once loaded, its cells on the map as the
     * available orders map draws them; the price surge one also its legend when above 1x. The
     * orders layer hides them.
     */
    private fun showSelectedLayer() {
        // Every layer except ORDERS shows the heat map container, and each call first clears the
        // legend and polygons.
        val layer = mapLayers.getOrNull(selectedModeIndex)
        viewState.setHeatMapVisible(layer != null && layer != MapLayer.ORDERS)
        viewState.hideLegend()
        viewState.showPolygons(emptyList())
        // Demand cells become hexagons and have no legend.
        if (layer == MapLayer.DEMAND_HEATMAP) {
            heatmapProvider.fetchDemandHexagons()
                .map { cells -> cells.map(HeatmapMapper::hexagonOf) }
                .observeOn(AppSchedulers.ui())
                .subscribe({ if (mapLayers.getOrNull(selectedModeIndex) == layer) viewState.showPolygons(it) }, ::showError)
                .disposeOnDestroy()
        }
        // Every layer other than the price surge one ends here.
        if (layer != MapLayer.PRICE_SURGE_HEATMAP) return
        // Each hexagon is coloured relative to the state's average surge, and the state is kept
        // alongside for the legend.
        heatmapProvider.fetchPriceSurge()
            .map { state -> state to state.hexagons.map { HeatmapMapper.polygonOf(it, state.averageSurge) } }
            .observeOn(AppSchedulers.ui())
            .subscribe(
                { (state, cells) ->
                    if (mapLayers.getOrNull(selectedModeIndex) == layer) {
                        viewState.showPolygons(cells)
                        priceSurgeLegend(state)?.let(viewState::showLegend)
                    }
                },
                ::showError
            )
            .disposeOnDestroy()
    }

    /** As on the available orders map: "1x" to the average surge, none for a flat map. */
    private fun priceSurgeLegend(state: HeatmapState): HeatmapLegend? =
        if (state.hexagons.isEmpty() || state.averageSurge < 1.00001f) {
            // The 1.00001 threshold treats an average of 1.0, give or take float noise, as flat,
            // so no legend is shown.
            null
        } else {
            // The colours are the base colour followed by the palette, and the labels run from
            // "1x" to the average; an average of 1.35 gives "1x" to "1.35x".
            HeatmapLegend(
                DrawableRes.priceSurgeLegendIcon to strings.getString(ResourceIds.priceSurgeLegendTitle),
                listOf(resources.legendBaseColor) + HeatmapColorPalette.colors,
                priceFormat.format(1.0) + "x" to priceFormat.format(state.averageSurge) + "x"
            )
        }

    /** Messages go to the support chat. */
    fun onMessagesClicked() = router.navigateTo(ActivityScreen { Intent(it, NewMessageActivity::class.java) })

    /**
     * Opens help with ORDERS as the analytics source.
     */
    fun onInfoClicked() = router.navigateTo(HelpScreen(HelpEvents.Source.ORDERS))

    /** The courier's promo codes, in the profile tab. */
    fun onGiftClicked() =
        router.navigateTo(ActivityScreen { MainActivity.createIntent(it, MainPath.Profile(ProfilePath.PromoCodes)) })

    /**
     * Does nothing when there is no active order; otherwise it opens the orders list for that
     * order's id.
     */
    fun onActiveOrderClicked() {
        activeOrder?.let { router.navigateTo(screens.createOrdersListScreen(it.id)) }
    }
}

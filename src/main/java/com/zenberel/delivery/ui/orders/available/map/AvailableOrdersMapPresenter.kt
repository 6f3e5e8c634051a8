/*
 * Presenter for the available-orders map that keeps several observable properties: display mode,
 * viewport, order list, heatmap layer, layer toggles and heatmap snapshots. Each assignment
 * rebuilds the derived legend, marker state or polygon list and pushes it to the view. Data
 * arrives through Rx streams started in attachView: order list items, and courier updates that
 * pick the heatmap layer, which in turn subscribes to hexagon updates. A manual refresh fetches
 * the same data again. Moving between ClearPath (browse all orders) and Path (one selected order
 * or batch) drives the camera, route loading and the external listener.
 */
package com.zenberel.delivery.ui.orders.available.map

import app.resources.ColorRes
import com.zenberel.delivery.R
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.resources.ResourceIds2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zenberel.delivery.model.profile_settings.ProfileSettingsProvider
import com.zenberel.delivery.ui.heatmap.HeatmapLegend
import com.zenberel.utils.isApiException
import com.zenberel.utils.isNear
import debug.DebugSettings
import heatmaps.HeatmapColorPalette
import heatmaps.HeatmapMapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import kotlin.properties.Delegates
import mapdata.MapCircle
import mapdata.MapPin
import ru.mibetec.base.logging.Logger
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.observeChanges
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.map.base.BasePolygon
import ru.mibetec.map.base.ZoomLevel
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.AvailableOrdersMapScreen
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courier.local.models.Courier
import ru.mibetec.model.courier.local.models.MapLayer
import ru.mibetec.model.heatmap.HeatmapHexagon
import ru.mibetec.model.heatmap.HeatmapProvider
import ru.mibetec.model.heatmap.HeatmapState
import ru.mibetec.model.heatmap.PolygonsDiff
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.DenyReasonCode
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.OrderBatchProvider
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.order_list.OrderListProvider as OrderListItemsProvider
import ru.mibetec.model.region.RegionProvider
import ru.mibetec.model.region.isInRegion
import ru.mibetec.model.shared.order_list.OrderListItem
import colors.ColorProvider

/**
 * mapDisplayModeListener is told about every display mode change from onDisplayModeChange, after
 * the map's own state has been rebuilt.
 */
class AvailableOrdersMapPresenter(
    private val countryProviderContract: CountryProvider,
    private val courierProvider: CourierProvider,
    private val profileSettingsProvider: ProfileSettingsProvider,
    private val heatMapProvider: HeatmapProvider,
    private val orderProvider: OrderProvider,
    private val orderListItemsProvider: OrderListItemsProvider,
    private val orderBatchProvider: OrderBatchProvider,
    private val regionProvider: RegionProvider,
    private val mapDisplayModeListener: AvailableOrdersMapListener,
    private val strings: StringResources,
    private val colors: ColorProvider,
) : BaseMoxyPresenter<AvailableOrdersMapView>() {

    /**
     * Polygons are built inside the Rx map step, before observeOnMain, so the observers only swap
     * lists. raw is kept for the debug hexagon count. buildDemandSnapshotFrom never sets legend,
     * so it stays null.
     */
    private data class DemandHeatMapSnapshot(
        val legend: HeatmapLegend? = null,
        val polygons: List<BasePolygon> = emptyList(),
        val raw: List<HeatmapHexagon> = emptyList()
    )

    /**
     * Holds the source HeatmapState next to its polygons so the debug log can report the hexagon
     * count and average surge.
     */
    private data class PriceSurgeHeatMapSnapshot(
        val legend: HeatmapLegend? = null,
        val polygons: List<BasePolygon> = emptyList(),
        val state: HeatmapState = HeatmapState()
    )

    /**
     * Zoom level and scale from the last camera event; buildMapMarkersState copies both into
     * MapMarkersState in ClearPath mode.
     */
    private data class ViewpointSpec(
        val level: ZoomLevel = ZoomLevel.FAR_AWAY,
        val metersPerDp: Double = 1000.0
    ) {
        /**
         * Lets onCameraChanged pass a nullable scale straight through; null falls back to 1000.0,
         * the same as the default.
         */
        constructor(level: ZoomLevel, metersPerDp: Double?) : this(level, metersPerDp ?: 1000.0)
    }

    /**
     * Everything the view needs to draw order markers. Defaults give an empty map at FAR_AWAY,
     * which buildMapMarkersState uses for the hidden orders layer and partly for Path mode.
     */
    data class MapMarkersState(
        val circles: List<MapCircle> = emptyList(),
        val items: List<OrderListItem> = emptyList(),
        val level: ZoomLevel = ZoomLevel.FAR_AWAY,
        val markers: List<MapPin> = emptyList(),
        val metersPerDp: Double = 1000.0,
        val route: List<GeoPoint> = emptyList(),
    )

    /**
     * Last camera target seen in ClearPath mode; applyViewpoint moves back to it when leaving Path
     * mode.
     */
    private var viewpointCoordinates: LatLng? = null
    private var viewpointZoom: Float? = null
    /**
     * Becomes true once a ClearPath camera position lies near boundsCenter, as judged by isNear.
     * It is only re-evaluated while false, so once true it stays true. From then on,
     * applyViewpoint restores the saved camera instead of refitting to the orders.
     */
    private var isInitialViewpointSet = false
    /**
     * Set by camera changes in Path mode and reset on entering Path mode. updateOrderPath checks
     * it to decide whether to show the item's points again.
     */
    private var isCameraMoved = false

    /**
     * The single live heatmap stream; subscribeHeatMapHexagonsUpdates disposes it before replacing
     * it.
     */
    private var heatMapSubscription: Disposable? = null
    /**
     * Centre of the bounds last fitted by fitCameraToItems; null until the first fit, so
     * onCameraChanged skips the nearness check before that.
     */
    private var boundsCenter: LatLng? = null
    /**
     * Up to two fraction digits with no trailing zeros, e.g. 1.0 gives "1" and 1.5 gives "1.5".
     */
    private val priceFormat = DecimalFormat("###.##")

    /**
     * Kotlin's observable delegate runs the callback after every assignment, so the rebuild reads
     * the new value from the field.
     */
    private var isHexagonsLayerVisible: Boolean by Delegates.observable(heatMapProvider.isHexagonsLayerVisible()) { _, _, isVisible ->
        heatMapLegend = buildHeatMapLegend(isHexagonsLayerVisible = isVisible)
        // buildPolygons takes layer visibility from the field rather than a parameter, which
        // already holds the new value here.
        polygons = buildPolygons()
        viewState.setLoading(isVisible)
    }

    /**
     * Hiding the layer yields an empty MapMarkersState, so all order markers and item lists are
     * cleared.
     */
    private var isOrdersLayerVisible: Boolean by Delegates.observable(true) { _, _, isVisible ->
        mapMarkersState = buildMapMarkersState(isOrdersLayerVisible = isVisible)
        viewState.setBatchMode(isVisible)
    }

    /**
     * Текущий режим отображения. Может быть на обычном, либо показан путь на карте
     */
    private var currentDisplayMode: DisplayMode by Delegates.observeChanges<DisplayMode>(DisplayMode.ClearPath) { prev, next ->
        logIfDebug { "Map mode=$next" }
        // All camera, route and layer reactions to a mode switch live in onDisplayModeChange,
        // which receives both the old and new modes.
        onDisplayModeChange(prev, next)
    }

    /**
     * Текущее состояние вьюпорта карты. Нужно для понимания, какие маркеры отрисовывать
     */
    private var currentViewpointSpec: ViewpointSpec by Delegates.observable(ViewpointSpec()) { _, _, spec ->
        mapMarkersState = buildMapMarkersState(spec = spec)
    }

    /**
     * Replaced whole by subscribeToAvailableOrders on each emission; the refreshId it carries is
     * passed to the view when opening details.
     */
    private var ordersListState: AvailableOrdersMapState by Delegates.observable(AvailableOrdersMapState()) { _, _, state ->
        mapMarkersState = buildMapMarkersState(ordersListState = state)
    }

    /**
     * Each observer passes its own new value explicitly to the builders and takes every other
     * input from the current fields.
     */
    private var demandHeatMapSnapshot: DemandHeatMapSnapshot by Delegates.observeChanges(DemandHeatMapSnapshot()) { _, next ->
        logIfDebug { "Demand hexes=${next.raw.size}" }
        heatMapLegend = buildHeatMapLegend(demandHeatMapSnapshot = next)
        polygons = buildPolygons(demandHeatMapSnapshot = next)
    }

    private var priceSurgeHeatMapSnapshot: PriceSurgeHeatMapSnapshot by Delegates.observeChanges(PriceSurgeHeatMapSnapshot()) { _, next ->
        logIfDebug { "Price surge hexes=${next.state.hexagons.size} avg=${next.state.averageSurge}" }
        heatMapLegend = buildHeatMapLegend(priceSurgeHeatMapSnapshot = next)
        polygons = buildPolygons(priceSurgeHeatMapSnapshot = next)
    }

    /**
     * A layer change first swaps the hexagon stream, then rebuilds the legend and polygons with
     * whatever snapshot is already stored for the new layer.
     */
    private var layer: MapLayer? by Delegates.observeChanges<MapLayer?>(null) { _, next ->
        logIfDebug { "HeatMapLayer=$next" }
        subscribeHeatMapHexagonsUpdates(next)
        heatMapLegend = buildHeatMapLegend(layer = next)
        polygons = buildPolygons(layer = next)
    }

    /**
     * The legend is only ever set through the builders; null hides it.
     */
    private var heatMapLegend: HeatmapLegend? by Delegates.observeChanges<HeatmapLegend?>(null) { _, next ->
        updateLegend(next)
    }

    /**
     * Each new marker state recentres on the courier. The FAR_AWAY flag tells showOrdersOnMap
     * whether the map is zoomed far out; it is true in Path mode and with the layer hidden,
     * because those states keep the default level.
     */
    private var mapMarkersState: MapMarkersState by Delegates.observeChanges(MapMarkersState()) { _, next ->
        viewState.centerOnCourier()
        viewState.showOrderGroups(next.circles, next.markers, next.route)
        viewState.showOrdersOnMap(next.items, next.level == ZoomLevel.FAR_AWAY)
    }

    /**
     * Only the difference between the old and new polygon lists is sent to the view, not the full
     * list.
     */
    private var polygons: List<BasePolygon> by Delegates.observeChanges<List<BasePolygon>>(emptyList()) { prev, next -> updatePolygonsOnMap(prev, next) }

    /**
     * Pushes the starting flags once. With the default ClearPath mode, search is enabled and
     * setMapVisible receives false.
     */
    override fun onFirstViewAttach() {
        applyViewpoint()
        updateLegend(null)
        viewState.setLoading(isHexagonsLayerVisible)
        viewState.setBatchMode(isOrdersLayerVisible)
        viewState.setSearchEnabled(currentDisplayMode is DisplayMode.ClearPath)
        viewState.setMapVisible(currentDisplayMode is DisplayMode.Path)
    }

    /**
     * Acts only in Path mode. An order goes straight to showOrderOnMap, while a batch first shows
     * a confirmation dialog; its positive answer is expected to reach onAcceptOrderBatchConfirmed.
     */
    fun onAcceptClick() {
        val displayMode = this.currentDisplayMode
        if (displayMode is DisplayMode.Path) {
            when (val item = displayMode.item) {
                is Order -> viewState.showOrderOnMap(item)
                is OrderBatch -> viewState.showOrderDetails(
                    strings.getString(ResourceIds.acceptBatchTitle),
                    strings.getString(ResourceIds.acceptBatchMessage),
                    strings.getString(ResourceIds.acceptBatchPositive),
                    strings.getString(ResourceIds.acceptBatchNegative)
                )
                else -> error("Unknown item: ${displayMode.item::class.java.simpleName}")
            }
        }
    }

    /**
     * Both branches pass the current list refreshId along with the item id.
     */
    fun onOrderDetailsClick() {
        val displayMode = this.currentDisplayMode
        if (displayMode is DisplayMode.Path) {
            when (val item = displayMode.item) {
                is Order -> viewState.showOrderError(item.id, ordersListState.refreshId)
                is OrderBatch -> viewState.showRefreshedOrder(item.id, ordersListState.refreshId)
                else -> error("Unknown item: ${displayMode.item::class.java.simpleName}")
            }
        }
    }

    /**
     * Returns true when the press was consumed by leaving Path mode, and false in ClearPath so the
     * caller can handle it.
     */
    fun onBackPressed(): Boolean {
        return when (currentDisplayMode) {
            is DisplayMode.ClearPath -> false
            is DisplayMode.Path -> {
                currentDisplayMode = DisplayMode.ClearPath
                true
            }
        }
    }

    /**
     * In ClearPath the camera position is saved for later restoring. In Path mode the camera is
     * only marked as moved by the user. The viewpoint spec is updated in both modes.
     */
    fun onCameraChanged(coordinates: LatLng, zoom: Float?, level: ZoomLevel, metersPerDp: Double?) {
        if (currentDisplayMode == DisplayMode.ClearPath) {
            viewpointCoordinates = coordinates
            viewpointZoom = zoom
            // Only checked after fitCameraToItems has set boundsCenter; the first near position
            // locks in the initial viewpoint.
            boundsCenter?.also { bounds ->
                if (!isInitialViewpointSet) {
                    isInitialViewpointSet = isNear(bounds, coordinates)
                }
            }
        } else {
            isCameraMoved = true
        }

        currentViewpointSpec = ViewpointSpec(level, metersPerDp)
    }

    fun onCloseSheetClick() {
        currentDisplayMode = DisplayMode.ClearPath
    }

    fun toggleHexagonsLayer() {
        isHexagonsLayerVisible = !isHexagonsLayerVisible
    }

    /**
     * Only RU and TR have a branch; any other country throws. The TR branch throws
     * NoSuchElementException if no profile section has the self-employment id.
     */
    fun onSelfEmploymentClick() {
        when (countryProviderContract.currentCountry()) {
            Country.RU -> viewState.clearMarkers()
            Country.TR -> viewState.showProfileSection(
                profileSettingsProvider.sections.first { it.id == ResourceIds2.selfEmploymentSection }
            )
            else -> error("No self-employment in ${countryProviderContract.currentCountry()}")
        }
    }

    /**
     * Opens a batch chosen elsewhere, with the same refreshId as onOrderDetailsClick.
     */
    fun onBatchIdSelected(batchId: Long) {
        viewState.showRefreshedOrder(batchId, ordersListState.refreshId)
    }

    fun onMapClick() {
        currentDisplayMode = DisplayMode.ClearPath
    }

    /**
     * Если этот элемент уже показан, камера снова наводится на его точки.
     * Иначе показываем путь элемента, если заказ не запрещён для курьера.
     */
    fun onOrderItemClicked(item: OrderListItem) {
        // Clicking the item already shown re-sends its points without touching the mode, so the
        // route is not reloaded.
        val displayMode = currentDisplayMode
        if (displayMode is DisplayMode.Path && displayMode.item.uniqueId == item.uniqueId) {
            viewState.showOrdersList(toMapPoints(item), true)
        } else {
            // Orders with one of these two deny reasons get an explanatory dialog and never enter
            // Path mode. Other deny reasons, and batches, open the path.
            if (item is Order) {
                when (item.denyReasonCode) {
                    DenyReasonCode.NON_CASH_ORDERS_ARE_AVAILABLE_FOR_INDIVIDUAL_ENTREPRENEUR_ONLY -> {
                        viewState.showOrderDialog(
                            strings.getString(ResourceIds.individualEntrepreneurOnlyTitle),
                            strings.getString(ResourceIds.individualEntrepreneurOnlyMessage),
                            strings.getString(ResourceIds.individualEntrepreneurOnlyPositive),
                            strings.getString(ResourceIds.individualEntrepreneurOnlyNegative)
                        )
                    }
                    DenyReasonCode.NON_CASH_ORDERS_ARE_AVAILABLE_FOR_SELF_EMPLOYED_ONLY -> {
                        viewState.showOrderDialog(
                            strings.getString(ResourceIds.selfEmployedOnlyTitle),
                            strings.getString(ResourceIds.selfEmployedOnlyMessage),
                            strings.getString(ResourceIds.selfEmployedOnlyPositive),
                            strings.getString(ResourceIds.selfEmployedOnlyNegative)
                        )
                    }
                    else -> currentDisplayMode = DisplayMode.Path(item)
                }
            } else {
                currentDisplayMode = DisplayMode.Path(item)
            }
        }
    }

    fun toggleOrdersLayer() {
        isOrdersLayerVisible = !isOrdersLayerVisible
    }

    /**
     * Without a connection no request is made; only the error is shown.
     */
    fun onRefreshClicked() {
        if (InternetConnection.isAvailable()) {
            updateData()
        } else {
            viewState.showNoInternetError()
        }
    }

    /**
     * Runs on every view attach, so the order, courier and heatmap streams are opened each time.
     * The heatmap call reuses the current layer because the layer observer only fires on
     * assignment.
     */
    override fun attachView(view: AvailableOrdersMapView) {
        super.attachView(view)
        subscribeToAvailableOrders()
        subscribeToCourierUpdates()
        subscribeHeatMapHexagonsUpdates(layer)
        trackScreenOpened()
        showInitialState()
    }

    /**
     * Precondition: the mode is Path showing an OrderBatch, as set up by onAcceptClick. Otherwise
     * the casts throw.
     */
    fun onAcceptOrderBatchConfirmed() {
        val orderBatch = (currentDisplayMode as DisplayMode.Path).item as OrderBatch

        orderBatchProvider.acceptOrderBatch(orderBatch.id)
            .observeOnMain()
            .doOnSubscribe { viewState.hideBottomSheet() }
            .doFinally { viewState.hideKeyboard() }
            .subscribe(
                {
                    // On success the presenter returns to ClearPath and asks for a list update, so
                    // the accepted batch leaves the map. The summary dialog carries the batch id.
                    currentDisplayMode = DisplayMode.ClearPath
                    orderListItemsProvider.updateItems(OrderListItemsMode.MIXED, OrdersUpdateContext.AUTO_BY_UI)
                    viewState.showOrderSummary(
                        strings.getString(ResourceIds.batchAcceptedTitle),
                        strings.getString(ResourceIds.batchAcceptedMessage),
                        strings.getString(ResourceIds.batchAcceptedButton),
                        orderBatch.id
                    )
                },
                { viewState.showUpdateError(strings.getString(ResourceIds.batchAcceptError)) }
            ).run(::addDisposable)
    }

    /**
     * Each emitted list becomes a fresh state, which rebuilds the markers through the
     * ordersListState observer.
     */
    private fun subscribeToAvailableOrders() {
        orderListItemsProvider.observeItems(OrderListItemsMode.MIXED)
            .map { orders: List<OrderListItem> -> AvailableOrdersMapState(items = orders) }
            .observeOnMain()
            .subscribe { ordersListState: AvailableOrdersMapState -> this.ordersListState = ordersListState }
            .run(::addDisposable)
    }

    /**
     * Coordinates are non-null here because onCameraChanged sets them in the same branch that sets
     * isInitialViewpointSet.
     */
    private fun applyViewpoint() {
        if (isInitialViewpointSet) {
            val viewpointCoordinates = viewpointCoordinates!!
            val viewpointZoom = this.viewpointZoom!!
            viewState.moveMapCamera(
                viewpointCoordinates.latitude,
                viewpointCoordinates.longitude,
                viewpointZoom,
                true
            )
        } else {
            // Before the initial viewpoint is fixed, the camera is refitted to the current orders
            // each time.
            fitCameraToItems(ordersListState.items)
        }
    }

    private fun showInitialState() {
        viewState.showLoadingState()
    }

    /**
     * Only the courier's map layers are used here: each update re-picks the heatmap layer.
     */
    private fun subscribeToCourierUpdates() {
        courierProvider.observeCourier()
            .observeOnMain()
            .subscribe { layer = pickMapLayer(it.value) }
            .run(::addDisposable)
    }

    private fun trackScreenOpened() {
        Analytics.trackScreen(AvailableOrdersMapScreen)
    }

    /**
     * Order matters: the camera is moved and the route load started before the legend, markers and
     * polygons are rebuilt for the new mode. The listener and toolbar flags are updated last.
     */
    private fun onDisplayModeChange(prev: DisplayMode, next: DisplayMode) {
        viewState.hideProgress()
        val isClearPath = next is DisplayMode.ClearPath
        if (isClearPath) {
            applyViewpoint()
        } else if (next is DisplayMode.Path) {
            // Reset so that only camera moves made after this item opened count for
            // updateOrderPath.
            isCameraMoved = false
            val item = next.item
            viewState.showOrdersList(toMapPoints(item), true)
            // Маршрут загружаем только при переходе из обычного режима, если его ещё нет
            if (prev is DisplayMode.ClearPath && item is Order && item.polylineRoute.isEmpty()) {
                // Guarded so that the reassignment inside updateOrderPath, which goes Path to
                // Path, does not start a second load.
                updateOrderPath(item)
            }
        }
        heatMapLegend = buildHeatMapLegend(mode = next)
        mapMarkersState = buildMapMarkersState(mode = next)
        polygons = buildPolygons(mode = next)
        mapDisplayModeListener.onMapStateChanged(next)
        viewState.setSearchEnabled(isClearPath)
        viewState.setRefreshing(next is DisplayMode.Path)
    }

    /**
     * The loaded order replaces the shown one only if the mode is still Path for an order with the
     * same id. Results for an order the user has left are dropped, and load errors are ignored.
     */
    private fun updateOrderPath(order: Order) {
        orderProvider.loadOrder(order.id)
            .observeOnMain()
            .subscribe({ updatedOrder: Order ->
                val displayMode = currentDisplayMode
                if (displayMode is DisplayMode.Path) {
                    val item = displayMode.item
                    if (item is Order && updatedOrder.id == item.id) {
                        currentDisplayMode = DisplayMode.Path(updatedOrder)
                        if (isCameraMoved) {
                            viewState.showOrdersList(toMapPoints(updatedOrder), true)
                        }
                    }
                }
            }, { })
            .run(::addDisposable)
    }

    /**
     * Price surge wins over demand. For example, layers [DEMAND_HEATMAP, PRICE_SURGE_HEATMAP] give
     * PRICE_SURGE_HEATMAP, and a null courier or no heatmap layer gives null.
     */
    private fun pickMapLayer(courier: Courier?, layers: List<MapLayer> = courier?.mapLayers ?: emptyList()): MapLayer? {
        return if (MapLayer.PRICE_SURGE_HEATMAP in layers) {
            MapLayer.PRICE_SURGE_HEATMAP
        } else if (MapLayer.DEMAND_HEATMAP in layers) {
            MapLayer.DEMAND_HEATMAP
        } else {
            null
        }
    }

    /**
     * The previous stream is always disposed first, so at most one heatmap subscription feeds the
     * snapshots.
     */
    private fun subscribeHeatMapHexagonsUpdates(mapLayer: MapLayer?) {
        heatMapSubscription?.dispose()
        heatMapSubscription = when (mapLayer) {
            MapLayer.PRICE_SURGE_HEATMAP -> heatMapProvider
                .observePriceSurge(true)
                .map { buildPriceSurgeSnapshot(it) }
                .observeOnMain()
                .subscribe({ priceSurgeHeatMapSnapshot = it }, { handleLoadError(it) })
            MapLayer.DEMAND_HEATMAP -> heatMapProvider
                .observeDemandHexagons(true)
                .map { buildDemandSnapshotFrom(it) }
                .observeOnMain()
                .subscribe({ demandHeatMapSnapshot = it }, { handleLoadError(it) })
            else -> Observable.empty<HeatmapState>().subscribe()
        }
        heatMapSubscription?.run(::addDisposable)
    }

    /**
     * The three requests run in parallel. Both heatmap fetches swallow their errors, so only an
     * order list failure reaches the error callback. The delayed-error merge still lets every
     * successful part update the map.
     */
    private fun updateData() {
        val demandHexagonsCompletable = heatMapProvider.fetchDemandHexagons()
            .map { buildDemandSnapshotFrom(it) }
            .observeOnMain()
            .doOnSuccess { demandHeatMapSnapshot = it }
            .ignoreElement()
            .onErrorResumeNext { Completable.complete() }
        val priceSurgeHexagonsCompletable = heatMapProvider.fetchPriceSurge()
            .map { buildPriceSurgeSnapshot(it) }
            .observeOnMain()
            .doOnSuccess { priceSurgeHeatMapSnapshot = it }
            .ignoreElement()
            .onErrorResumeNext { Completable.complete() }
        val orderListCompletable = orderListItemsProvider
            .updateOrders(OrderListItemsMode.MIXED, OrdersUpdateContext.MANUAL_FROM_MAP)
            .observeOnMain()
            .doOnSuccess { list: List<OrderListItem> ->
                viewState.showUpdateCompleteMessage(
                    strings.getFormattedString(
                        ResourceIds.availableOrdersCount,
                        list.size,
                        strings.getPlural(list.size, ResourceIds.orderPluralOne, ResourceIds.orderPluralFew, ResourceIds.orderPluralMany)
                    )
                )
            }
            .ignoreElement()

        Completable.mergeArrayDelayError(demandHexagonsCompletable, priceSurgeHexagonsCompletable, orderListCompletable)
            .observeOnMain()
            .doOnSubscribe { viewState.setRefreshing(true) }
            .doFinally { viewState.setRefreshing(false) }
            .subscribe(
                { layer = pickMapLayer(courierProvider.currentCourier()) },
                { error ->
                    Logger.error(error, TAG) { "Failed to update map data" }
                    viewState.showUpdateError(strings.getString(ResourceIds.mapUpdateError))
                }
            ).run(::addDisposable)
    }

    /**
     * A legend exists only with hexagons present and an average surge of at least 1.00001. For
     * example, an average of 1.0 gives no legend, and 1.35 gives a range label from "1x" to
     * "1.35x". Each hexagon is coloured relative to the average surge.
     */
    private fun buildPriceSurgeSnapshot(priceSurgeHeatMapState: HeatmapState): PriceSurgeHeatMapSnapshot {
        val legend = if (priceSurgeHeatMapState.hexagons.isNotEmpty() && !(priceSurgeHeatMapState.averageSurge < 1.00001f)) {
            HeatmapLegend(
                Pair(
                    DrawableRes.priceSurgeLegendIcon,
                    strings.getString(ResourceIds.priceSurgeLegendTitle)
                ),
                listOf(
                    colors.getColor(ColorRes.heatmapLegendBase),
                    HeatmapColorPalette.colors[0],
                    HeatmapColorPalette.colors[1],
                    HeatmapColorPalette.colors[2]
                ),
                Pair(
                    priceFormat.format(1.0) + "x",
                    priceFormat.format(priceSurgeHeatMapState.averageSurge) + "x"
                )
            )
        } else {
            null
        }
        return priceSurgeHeatMapState
            .hexagons
            .map { HeatmapMapper.polygonOf(it, priceSurgeHeatMapState.averageSurge) }
            .let {
                PriceSurgeHeatMapSnapshot(
                    legend = legend,
                    polygons = it,
                    state = priceSurgeHeatMapState
                )
            }
    }

    private fun buildDemandSnapshotFrom(raw: List<HeatmapHexagon>): DemandHeatMapSnapshot {
        return DemandHeatMapSnapshot(
            polygons = raw.map { HeatmapMapper.hexagonOf(it) },
            raw = raw
        )
    }

    /**
     * The legend is shown only in ClearPath mode with the hexagon layer visible, and then comes
     * from the snapshot of the active layer; otherwise it is null.
     */
    private fun buildHeatMapLegend(
        mode: DisplayMode = currentDisplayMode,
        layer: MapLayer? = this.layer,
        isHexagonsLayerVisible: Boolean = this.isHexagonsLayerVisible,
        priceSurgeHeatMapSnapshot: PriceSurgeHeatMapSnapshot = this.priceSurgeHeatMapSnapshot,
        demandHeatMapSnapshot: DemandHeatMapSnapshot = this.demandHeatMapSnapshot,
    ): HeatmapLegend? {
        if (mode is DisplayMode.ClearPath && isHexagonsLayerVisible) {
            return when (layer) {
                MapLayer.PRICE_SURGE_HEATMAP -> priceSurgeHeatMapSnapshot.legend
                MapLayer.DEMAND_HEATMAP -> demandHeatMapSnapshot.legend
                else -> null
            }
        }
        return null
    }

    /**
     * Polygons follow the same rules as the legend, except that visibility is read from the field.
     * Path mode always clears the heatmap from the map.
     */
    private fun buildPolygons(
        mode: DisplayMode = currentDisplayMode,
        layer: MapLayer? = this.layer,
        priceSurgeHeatMapSnapshot: PriceSurgeHeatMapSnapshot = this.priceSurgeHeatMapSnapshot,
        demandHeatMapSnapshot: DemandHeatMapSnapshot = this.demandHeatMapSnapshot,
    ): List<BasePolygon> {
        return when (mode) {
            is DisplayMode.ClearPath -> {
                if (isHexagonsLayerVisible) {
                    when (layer) {
                        MapLayer.PRICE_SURGE_HEATMAP -> priceSurgeHeatMapSnapshot.polygons
                        MapLayer.DEMAND_HEATMAP -> demandHeatMapSnapshot.polygons
                        else -> emptyList()
                    }
                } else {
                    emptyList()
                }
            }
            is DisplayMode.Path -> emptyList()
        }
    }

    private fun updateLegend(legend: HeatmapLegend?) {
        if (legend == null) {
            viewState.hideLegend()
        } else {
            viewState.showBanner(legend)
        }
    }

    /**
     * PolygonsDiff supplies the removed and added polygons between two lists; each goes to its own
     * view call.
     */
    private fun updatePolygonsOnMap(prev: List<BasePolygon>, next: List<BasePolygon>) {
        val diff = PolygonsDiff.calculate(prev, next)
        viewState.showOrderPins(diff.removed)
        viewState.updateOrdersList(diff.added)
    }

    /**
     * API errors trigger a courier refresh, whose update re-picks the layer and resubscribes
     * through the courier stream. Any other error resubscribes at once with the current layer.
     */
    private fun handleLoadError(error: Throwable) {
        if (error.isApiException()) {
            courierProvider.refreshCourier()
        } else {
            subscribeHeatMapHexagonsUpdates(layer)
        }
    }

    /**
     * Takes a lambda so the message string is only built when debug is on.
     */
    private fun logIfDebug(message: () -> String) {
        if (DebugSettings.isDebug()) {
            Logger.debug(TAG, message)
        }
    }

    companion object {

        private const val TAG = "AvailableOrdersMap"
    }

    /**
     * ClearPath shows every list item at the current viewport level. Path shows only the selected
     * item: radius circles, pins and, for orders, the route.
     */
    private fun buildMapMarkersState(
        mode: DisplayMode = currentDisplayMode,
        spec: ViewpointSpec = currentViewpointSpec,
        isOrdersLayerVisible: Boolean = this.isOrdersLayerVisible,
        ordersListState: AvailableOrdersMapState = this.ordersListState,
    ): MapMarkersState {
        return when (mode) {
            is DisplayMode.ClearPath -> {
                if (isOrdersLayerVisible) {
                    MapMarkersState(
                        items = ordersListState.items,
                        level = spec.level,
                        metersPerDp = spec.metersPerDp
                    )
                } else {
                    MapMarkersState()
                }
            }
            is DisplayMode.Path -> {
                val item = mode.item
                val circles = if (item is Order) {
                    // Only points with a positive substitute radius get a circle, which is drawn
                    // in the route colour.
                    item.points.filter { it.substituteRadiusMeters > 0 }.map { MapCircle(LatLng(it.lat, it.lon), it.substituteRadiusMeters.toDouble(), colors.getColor(R.color.route_line)) }
                } else {
                    emptyList()
                }
                // Первая точка показывается маркером самого элемента, остальные - маркерами адресов
                val markers = when (item) {
                    is Order -> buildList {
                        add(MapPin.OrderItem(item))
                        // For example, an order with three points yields one OrderItem pin
                        // followed by two Address pins.
                        item.points.drop(1).forEachIndexed { _, point ->
                            add(MapPin.Address(point.lat, point.lon))
                        }
                    }
                    is OrderBatch -> buildList {
                        add(MapPin.OrderItem(item))
                        item.addressPoints.drop(1).forEachIndexed { _, point ->
                            add(MapPin.Address(point.latitude, point.longitude))
                        }
                    }
                    else -> emptyList()
                }
                MapMarkersState(
                    circles = circles,
                    markers = markers,
                    route = if (item is Order) item.obfuscatedRoute else emptyList()
                )
            }
        }
    }

    /**
     * The bounds always include the four region corners, so the builder is never empty and the fit
     * spans at least the region centre plus or minus 0.3 degrees. Its centre is saved for the
     * nearness check in onCameraChanged.
     */
    private fun fitCameraToItems(items: List<OrderListItem>) {
        val filteredItems = filterItemsInRegion(items)

        val bounds = LatLngBounds.builder()
        filteredItems.forEach {
            bounds.include(it)
        }

        boundsCenter = bounds.build().center
        viewState.showOrdersList(filteredItems, true)
    }

    /**
     * Keeps only items whose first point lies inside the current region, and adds the region
     * corners before them.
     */
    private fun filterItemsInRegion(items: List<OrderListItem>): List<LatLng> {
        val region = regionProvider.currentRegion()
        val currentRegion = regionProvider.currentRegion()

        val filteredItems = mutableListOf<LatLng>()

        filteredItems.addAll(cornersAround(LatLng(currentRegion.latitude, currentRegion.longitude)))

        filteredItems.addAll(
            items
                .map { it.firstPointLocation }
                .filter { region.isInRegion(it.lat, it.lon) }
                .map { LatLng(it.lat, it.lon) }
        )

        return filteredItems
    }

    /**
     * Four points at 0.3 degrees from the centre, e.g. (55.75, 37.62) gives latitudes 55.45 and
     * 56.05 and longitudes 37.32 and 37.92.
     */
    private fun cornersAround(point: LatLng): List<LatLng> {
        return listOf(
            // Static offset
            LatLng(
                point.latitude - 0.3,
                point.longitude
            ),
            LatLng(
                point.latitude + 0.3,
                point.longitude
            ),
            LatLng(
                point.latitude,
                point.longitude - 0.3
            ),
            LatLng(
                point.latitude,
                point.longitude + 0.3
            )
        )
    }

    /**
     * For an order, the route points come first and then its stops. Items other than Order or
     * OrderBatch throw.
     */
    private fun toMapPoints(item: OrderListItem) = when (item) {
        is Order -> emptyList<LatLng>() +
            item.obfuscatedRoute.map { LatLng(it.lat, it.lon) } +
            item.points.map { LatLng(it.lat, it.lon) }
        is OrderBatch -> {
            item.addressPoints.map { LatLng(it.latitude, it.longitude) }
        }
        else -> error("Unknown type $item")
    }
}

/*
 * Drives the available-orders screen, switching between a list and a map and keeping the map
 * toggle, hint and checked state in step with list state, courier settings and the map's path
 * mode. On view attach it subscribes to list state, a once-a-second timer and courier changes, and
 * most of these paths end in updateViewState, which recomputes the three flags from the shared
 * fields. List state arrives on the main thread and can force the mode: once to MAP when
 * auto-switch is on, and back to LIST whenever the map is not allowed. setDisplayMode is the one
 * place where displayMode changes after construction; it also shows the view, tracks analytics and
 * tells the coordinator.
 */
package com.zenberel.delivery.ui.orders.available

import com.zenberel.delivery.ui.orders.available.AvailableOrdersDisplayMode.LIST
import com.zenberel.delivery.ui.orders.available.AvailableOrdersDisplayMode.MAP
import com.zenberel.delivery.ui.orders.available.map.DisplayMode
import io.reactivex.Observable
import kotlin.properties.Delegates
import java.util.concurrent.TimeUnit
import org.joda.time.Duration
import app.resources.ResourceIds2
import ru.mibetec.base.logging.Log
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.safe
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.AvailableOrdersModeListEvent
import ru.mibetec.model.analytics.events.AvailableOrdersModeMapEvent
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.order_list.OrderListProvider.OrderListState
import schedulers.AppSchedulers
import time.Clock

class AvailableOrdersPresenter(
    private val appConfigProvider: AppConfigProvider,
    private val coordinator: AvailableOrdersFragment.Coordinator,
    private val orderListItemsProvider: OrderListProvider,
    private val strings: StringResources,
    private val clock: Clock,
    private val courierProvider: CourierProvider,
    isMapFocused: Boolean
) : BaseMoxyPresenter<AvailableOrdersView>() {

    /**
     * The observer runs on every assignment, even of an equal value, so setMapDisplayMode
     * refreshes the toggle without calling updateViewState itself.
     */
    private var lastMapDisplayMode: DisplayMode by Delegates.observable(DisplayMode.ClearPath) { _, _, _ ->
        updateViewState()
    }
    /**
     * Starts false, so the toggle stays hidden until the first list state arrives.
     */
    private var mapAllowed: Boolean = false
    private var autoSwitchedToMap: Boolean = false
    private var mapShown: Boolean = false
    /**
     * Null until the first emission; the timer tick returns early while it is null.
     */
    private var listState: OrderListState? = null

    private var displayMode: AvailableOrdersDisplayMode =
        if (isMapFocused) MAP else LIST

    private var itemsMode: OrderListItemsMode = OrderListItemsMode.MIXED

    private fun updateViewState() = with(viewState) {
        val courier = courierProvider.courier
        val courierMapAvailable = (courier?.isMapAvailable ?: false)
        val mapClearPath = lastMapDisplayMode == DisplayMode.ClearPath
        val noError = (listState?.error == null)
        val mapToggleVisible = mapAllowed && mapClearPath
        val mapPinTipVisible = courierMapAvailable && mapClearPath && noError
        // Checked needs both flags plus MAP mode; for example, in MAP mode with a courier whose
        // map is unavailable, the toggle shows but stays unchecked.
        val mapToggleChecked = mapToggleVisible && mapPinTipVisible && displayMode == MAP

        setMapToggleVisible(mapToggleVisible)
        setMapHintVisible(mapPinTipVisible)
        setMapChecked(mapToggleChecked)
    }

    private fun startAutoUpdateTimer() {
        // A null interval means no timer is started; otherwise the timer ticks every second and
        // the tick decides whether a refresh is due.
        appConfigProvider.appConfig.autoUpdateInterval
            ?.let { updateInterval ->
                Observable
                    .interval(1, TimeUnit.SECONDS)
                    .safe()
                    .subscribe { onAutoUpdateTimerTick(updateInterval) }
                    .addTo()
            }
    }

    private fun subscribeToListState() {
        orderListItemsProvider.observeListState(itemsMode)
            .observeOn(AppSchedulers.mainThread())
            .subscribe { (state, _) ->
                mapAllowed = !state.isLoading
                        && state.error == null
                        && appConfigProvider.appConfig.isMapEnabled
                val isAutoSwitchToMapEnabled =
                    mapAllowed && appConfigProvider.appConfig.isAutoSwitchToMapEnabled
                // Switches to the map only once, the first time it becomes available
                if (isAutoSwitchToMapEnabled && !autoSwitchedToMap) {
                    autoSwitchedToMap = true
                    setDisplayMode(MAP)
                }
                // Any state that is loading or has an error sends a map view back to the list. In
                // the same emission as an auto-switch, mapAllowed is true, so this does not undo
                // it.
                if (!mapAllowed && displayMode == MAP) {
                    setDisplayMode(LIST)
                }
                // Stored only after the mode changes so that the updateViewState call below sees
                // the new error value.
                listState = state
                updateViewState()
            }.addTo()
    }

    private fun setDisplayMode(mode: AvailableOrdersDisplayMode) = with(viewState) {
        displayMode = mode
        when (mode) {
            LIST -> {
                showList(itemsMode)
                Analytics.track(AvailableOrdersModeListEvent)
            }
            MAP -> {
                showMapView()
                Analytics.track(AvailableOrdersModeMapEvent.INSTANCE)
            }
        }
        // The coordinator hears the mode on every call, including repeats of the same mode.
        coordinator.onMapDisplayChanged(displayMode == MAP)
    }

    // Refreshes the list once it is older than the configured interval
    private fun onAutoUpdateTimerTick(interval: Duration) {
        val state = listState ?: return
        // With a 30 s interval and updatedAt 45 s ago, 30 < 45 and an update is due unless a
        // refresh is already running; at exactly 30 s the strict comparison does not fire.
        val updateRequired =
            interval.isShorterThan(Duration(state.updatedAt, clock.now()))
                    && !state.isRefreshing
        val courier = courierProvider.courier
        val autoUpdateEnabled = courier != null && courier.isAutoUpdateEnabled

        if (updateRequired && autoUpdateEnabled) {
            // Success is ignored because fresh data arrives through the observeListState
            // subscription; failures are only logged.
            orderListItemsProvider.updateOrders(itemsMode, OrdersUpdateContext.AUTO_BY_INTERVAL)
                .observeOn(AppSchedulers.background())
                .subscribe(
                    {
                    },
                    { Log.error("automatic update failed", it) })
                .addTo()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Replays the mode chosen from isMapFocused so the view, analytics and coordinator are set
        // up on the first attach.
        setDisplayMode(displayMode)
    }

    override fun onAttachView(view: AvailableOrdersView) {
        super.onAttachView(view)
        // These subscriptions are created again on each attach.
        subscribeToListState()
        startAutoUpdateTimer()
        view.setTitle(strings.getString(ResourceIds2.availableOrdersTitle))
        courierProvider.courierChanges().safe().subscribe {
            updateViewState()
        }.addTo()
    }

    fun setMapShown(shown: Boolean) {
        mapShown = shown
        coordinator.onMapDisplayChanged(displayMode == MAP)
    }

    fun setMapDisplayMode(mapDisplayMode: DisplayMode) {
        when (mapDisplayMode) {
            is DisplayMode.ClearPath -> viewState.clearMapPath()
            is DisplayMode.Path -> viewState.showMapPath()
        }
        lastMapDisplayMode = mapDisplayMode
    }

    fun showMap() {
        setDisplayMode(MAP)
    }

    fun reloadOrders() {
        viewState.refreshList()
    }

    fun toggleDisplayMode() {
        // The flip does not check mapAllowed; the next list state without the map allowed returns
        // the screen to LIST.
        val mode = if (displayMode == LIST) MAP else LIST
        setDisplayMode(mode)
    }
}

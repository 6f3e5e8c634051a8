/*
 * Presents the available orders, or only order batches, for the given mode. It subscribes to the
 * order list provider's state stream and caches the latest state and items. From them it renders
 * either adapter rows grouped under date headers or a single empty-state description picked by a
 * priority chain. Loads start on attach, on connectivity changes, on manual refresh, after forced
 * location updates and, in ONLY_BATCHES mode, from a per-second timer. The flags isRefreshing,
 * isResumingWork, locationUpdateRequested and topUpAnalyticsSent are shared by these paths, and
 * renderState must run again after they change. onResume and onPause must be paired so the
 * screen-lock and timer subscriptions are disposed.
 */
package com.zenberel.delivery.ui.orders.available.list

import abtesting.AbTestingProvider
import android.os.Build
import templates.ApiTemplateFormatter
import time.Clock
import com.zenberel.delivery.location.LocationPermissionManager
import com.zenberel.delivery.model.top_up.TopUpBalanceProvider
import com.zenberel.delivery.ui.orders.OrderSelectionProvider
import com.zenberel.delivery.ui.orders.list.date.DateHeaderItem
import com.zenberel.delivery.ui.orders.list.order.OrderItem
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import colors.ColorProvider
import resources.ResourceIds
import resources.ThemedColor
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.logging.ErrorLogger
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.MoneyUtils
import ru.mibetec.base.utils.applyCompletableSchedulers
import ru.mibetec.base.utils.applyFlowableSchedulers
import ru.mibetec.base.utils.applyObservableSchedulers
import ru.mibetec.base.utils.applySingleSchedulers
import ru.mibetec.base.utils.keepAlive
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CompletedOrdersOpenedEvent
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.events.OrderListRefreshEvent
import ru.mibetec.model.analytics.events.ProfileEvents
import ru.mibetec.model.analytics.events.TopUpAnalyticsEvent
import ru.mibetec.model.analytics.events.TopUpEvents
import ru.mibetec.model.analytics.events.TopUpSourceEvent
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.courieractivity.CourierActivityProvider
import ru.mibetec.model.location.LocationTrackingProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_list.OrderListItemsMode
import ru.mibetec.model.order_list.OrderListProvider as OrderListItemsProvider
import ru.mibetec.model.order_list.OrderListProvider.OrderListState
import ru.mibetec.model.shared.order_list.OrderListItem
import ru.mibetec.model.shared.order_list.OrderListItemType
import ru.mibetec.model.vehicle.VehicleProvider
import schedulers.AppSchedulers
import app.model.timezone.TimeZoneProvider

/**
 * The mode is passed to every loadOrders and observeListState call. It also decides whether the
 * auto-update timer runs and which "no orders" message the default empty state shows.
 */
class AvailableOrdersListPresenter(
    private val mode: OrderListItemsMode,
    private val appConfigProvider: AppConfigProvider,
    private val abTestingProvider: AbTestingProvider,
    private val vehicleProvider: VehicleProvider,
    private val orderListItemsProvider: OrderListItemsProvider,
    private val topUpBalanceProvider: TopUpBalanceProvider,
    private val country: Country,
    private val timeZoneProvider: TimeZoneProvider,
    private val clock: Clock,
    private val dateTimeFormatter: DateTimeFormatter,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val strings: StringResources,
    private val colors: ColorProvider,
    private val apiTemplateFormatterContract: ApiTemplateFormatter,
    private val orderSelectionProvider: OrderSelectionProvider,
    private val courierProvider: CourierProvider,
    private val locationTrackingProvider: LocationTrackingProvider,
    private val courierActivityProvider: CourierActivityProvider,
) : BaseMoxyPresenter<AvailableOrdersListView>() {

    /**
     * Both hold the last emission of observeListState and stay null until the first one arrives.
     * While listState is null, renderState draws nothing.
     */
    private var listState: OrderListState? = null
    private var items: List<OrderListItem>? = null

    /**
     * The delegate re-renders from the cached state on every assignment, even when the new mode
     * equals the old one, so selection marks follow the provider. The initial value is read once
     * at construction and does not render.
     */
    private var orderSelectionMode by Delegates.observable(orderSelectionProvider.currentMode()) { _, _, _ ->
        renderState(listState, items)
    }

    /**
     * Blocks overlapping forceLocationUpdate runs and, while true, selects the "updating location"
     * empty state ahead of the later branches.
     */
    private var isRefreshing = false
    /**
     * Lets the outdated-location branch post one automatic location update per attach;
     * onAttachView resets it.
     */
    private var locationUpdateRequested = false
    /**
     * Limits top-up analytics to one event per attach. It is shared by the top-up and instructions
     * buttons, so only the first of them is tracked; onDetachView resets it.
     */
    private var topUpAnalyticsSent = false
    /**
     * True while resumeWork runs. It turns the not-working empty state into a spinner without a
     * button.
     */
    private var isResumingWork = false

    /**
     * Both subscriptions are kept in fields so onPause can dispose them. They are not registered
     * for disposal on detach.
     */
    private var screenLockSubscription: Disposable? = null
    private var autoUpdateSubscription: Disposable? = null

    /**
     * Connectivity feeds the first empty-state branch, so a change both starts an automatic load
     * and redraws from the cached state.
     */
    private val connectionListener = InternetConnection.ConnectionListener {
        updateDataAutomatically()
        renderState(listState, items)
    }

    override fun onAttachView(view: AvailableOrdersListView) {
        super.onAttachView(view)
        // Each emitted selection mode is assigned to orderSelectionMode, whose delegate
        // re-renders. The subscription ends on detach.
        orderSelectionProvider
            .observeMode()
            .applyFlowableSchedulers()
            .subscribe {
                orderSelectionMode = it
            }
            .disposeOnDetach()
        // Reset so that, after reattaching, an outdated-location state can again post one
        // automatic forced update.
        locationUpdateRequested = false
        subscribeToData()
        // A load starts on every attach; its result reaches the screen only through the stream
        // subscribed just above.
        updateDataAutomatically()
        InternetConnection.addListener(connectionListener)
    }

    override fun onDetachView(view: AvailableOrdersListView) {
        super.onDetachView(view)
        // Removed on detach so that connectivity changes do not start loads or renders for a
        // detached view.
        InternetConnection.removeListener(connectionListener)
        topUpAnalyticsSent = false
    }

    /**
     * Each emission carries the state and its items together; the subscription is disposed on
     * detach and recreated on the next attach.
     */
    private fun subscribeToData() {
        orderListItemsProvider
            .observeListState(mode)
            .applyObservableSchedulers()
            .subscribe { (state, items) ->
                state.lastUpdateTime?.let {
                    courierActivityProvider.setLastOrdersUpdateTime(it)
                    showCurrentTime(it)
                }
                // Renders from the emitted values first and only then stores them. Later
                // re-renders triggered by flags, the timer or the selection mode reuse the stored
                // copies.
                renderState(state, items)
                listState = state
                this.items = items
            }
            .disposeOnDetach()
    }

    /**
     * Fire-and-forget load in the AUTO_BY_UI context; success is ignored and failures are only
     * logged. The list itself changes only through the observeListState stream.
     */
    private fun updateDataAutomatically() {
        orderListItemsProvider.loadOrders(mode, OrdersUpdateContext.AUTO_BY_UI)
            .subscribe(
                { /* Ok */ },
                { Log.error("Failed to update available orders list", it) },
            )
            .keepAlive()
    }

    /**
     * Unlike the automatic load, this reports its result to the courier, and its subscription is
     * disposed on destroy rather than detach.
     */
    private fun updateDataManually() {
        orderListItemsProvider.loadOrders(mode, OrdersUpdateContext.MANUAL_BY_COURIER)
            .applySingleSchedulers()
            .subscribe(
                {
                    // The size of the loaded list is used twice: once as the number in the message
                    // and once to pick among three plural resource ids. For example, 3 orders
                    // passes 3 to both getFormattedString and getQuantityString.
                    viewState.displayUpdateCompleteMessage(
                        strings.getFormattedString(
                            ResourceIds.ordersUpdatedMessage,
                            it.size,
                            strings.getQuantityString(
                                it.size,
                                ResourceIds.ordersCountOne,
                                ResourceIds.ordersCountFew,
                                ResourceIds.ordersCountMany,
                            ),
                        ),
                    )
                },
                {
                    // Failures are logged and shown as the same generic update-error text used by
                    // the empty state.
                    Log.error("Unable to update orders list", it)
                    viewState.displayUpdateError(strings.getString(ResourceIds.ordersUpdateError))
                },
            )
            .disposeOnDestroy()
    }

    /**
     * Takes the state as parameters so subscribeToData can render a fresh emission before caching
     * it. With a null state nothing is drawn; with null or empty items the empty state is drawn.
     */
    private fun renderState(
        listState: OrderListState?,
        items: List<OrderListItem>?,
    ) {
        if (listState == null) return
        if (items != null && items.isNotEmpty()) {
            viewState.displayItems(
                buildListItems(items, orderSelectionMode),
            )
        } else {
            viewState.displayEmptyState(
                buildEmptyState(listState),
            )
        }
    }

    /**
     * Walks the items in the given order and inserts a DateHeaderItem whenever an item's local
     * date differs from the previous item's date. Headers only appear at date changes, so input
     * dated A, B, A produces two headers for A.
     */
    private fun buildListItems(
        orders: List<OrderListItem>,
        selectionMode: OrderSelectionProvider.Mode,
    ): List<AdapterItem> {
        val result = mutableListOf<AdapterItem>()
        // Starts from an epoch-based sentinel date, so the first item always gets a header unless
        // it falls on that day.
        var previousDay = LocalDate(0L)
        orders.forEach { item ->
            val date = (item.startDate ?: clock.now()).withZone(timeZoneProvider.getZone()).toLocalDate()
            if (date != previousDay) {
                result.add(
                    DateHeaderItem(date, dateTimeFormatter),
                )
            }
            // Both flags come from the selection mode passed in, not from the field, so the caller
            // decides which mode is drawn.
            val isEnabled = selectionMode.isEnabled()
            val isSelected = selectionMode.isSelected(item)

            // Only OrderBatch and Order are mapped. Any other item type throws through error() and
            // aborts the whole render. Only the single-order row receives the country and the
            // themed error color.
            result.add(
                when (item) {
                    is OrderBatch -> {
                        OrderBatchItem.create(
                            formatterFacade = apiTemplateFormatterContract,
                            strings = strings,
                            vehicleProvider = vehicleProvider,
                            currencyFormatUtils = currencyFormatUtils,
                            dateTimeFormatter = dateTimeFormatter,
                            isEnabled = isEnabled,
                            isSelected = isSelected,
                            item = item,
                        )
                    }

                    is Order -> {
                        OrderItem.create(
                            formatterFacade = apiTemplateFormatterContract,
                            strings = strings,
                            vehicleProvider = vehicleProvider,
                            currencyFormatUtils = currencyFormatUtils,
                            dateTimeFormatter = dateTimeFormatter,
                            country = country,
                            isEnabled = isEnabled,
                            isSelected = isSelected,
                            item = item,
                            errorOrderColor = colors.getColor(ThemedColor.orderError),
                        )
                    }

                    else -> error("Unknown type ${item.javaClass.simpleName}")
                }
            )
            // Updated after each item so the next item is compared with this item's date.
            previousDay = date
        }
        return result
    }

    /**
     * The first matching branch wins. For example, offline with earlier orders and a stored error
     * skips the no-internet branch and shows the update error. Connectivity, permissions and
     * isLocating are read fresh on each render.
     */
    private fun buildEmptyState(
        listState: OrderListState,
    ): AvailableOrdersEmptyState {
        // All six checks run before the when, even if an early branch matches.
        val hasInternetConnection = InternetConnection.isConnected()
        val hasRetrievedOrders = listState.lastUpdateTime != null
        val hasCoarseLocationPermission = LocationPermissionManager.hasCoarseLocationPermission()
        val hasFineLocationPermission = LocationPermissionManager.hasFineLocationPermission()
        val hasBackgroundLocationPermission = LocationPermissionManager.hasBackgroundLocationPermission()
        val isLocating = locationTrackingProvider.isLocating()

        return when {
            // Offline is reported only before any successful load; once lastUpdateTime is set,
            // being offline falls through to the later branches.
            !hasInternetConnection && !hasRetrievedOrders -> {
                AvailableOrdersEmptyState(
                    title = null,
                    message = strings.getString(ResourceIds.noInternetConnection),
                    retrying = false,
                    showSettingsHint = true,
                    button = null,
                )
            }

            listState.error != null -> {
                AvailableOrdersEmptyState(
                    title = null,
                    message = strings.getString(ResourceIds.ordersUpdateError),
                    retrying = false,
                    showSettingsHint = true,
                    button = null,
                )
            }

            listState.hiddenReason == OrdersHiddenReason.DISABLED_IN_REGION -> {
                AvailableOrdersEmptyState(
                    title = null,
                    message = strings.getString(ResourceIds.ordersDisabledInRegion),
                    retrying = false,
                    showSettingsHint = false,
                    button = null,
                )
            }

            listState.hiddenReason == OrdersHiddenReason.COURIER_IS_TEMPORARILY_BANNED -> {
                AvailableOrdersEmptyState(
                    title = null,
                    message = strings.getString(ResourceIds.courierTemporarilyBanned),
                    retrying = false,
                    showSettingsHint = false,
                    button = null,
                )
            }

            // The notification-settings button is offered only on API 23 (M) and above;
            // onButtonClick maps RefreshButtonType to openNotificationSettings.
            listState.hiddenReason == OrdersHiddenReason.COURIER_ON_DEMAND_ENABLED -> {
                AvailableOrdersEmptyState(
                    title = null,
                    message = strings.getString(ResourceIds.courierOnDemandEnabled),
                    retrying = false,
                    showSettingsHint = false,
                    button = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AvailableOrdersEmptyState.Button(
                            title = strings.getString(ResourceIds.openNotificationSettings),
                            type = AvailableOrdersEmptyState.ButtonType.RefreshButtonType,
                        )
                    } else {
                        null
                    },
                )
            }

            // Permissions are checked in the order coarse, fine, then background. All three come
            // after the server-side hidden reasons above and before the refresh and
            // outdated-location branches. onButtonClick maps DismissButtonType to
            // proposeLocationPermission.
            !hasCoarseLocationPermission -> {
                AvailableOrdersEmptyState(
                    title = strings.getString(ResourceIds.locationProblemTitle),
                    message = strings.getString(ResourceIds.coarseLocationPermissionRequired),
                    retrying = false,
                    showSettingsHint = false,
                    button = AvailableOrdersEmptyState.Button(
                        title = strings.getString(ResourceIds.grantLocationPermission),
                        type = AvailableOrdersEmptyState.ButtonType.DismissButtonType,
                    ),
                )
            }

            !hasFineLocationPermission -> {
                AvailableOrdersEmptyState(
                    title = strings.getString(ResourceIds.locationProblemTitle),
                    message = strings.getString(ResourceIds.fineLocationPermissionRequired),
                    retrying = false,
                    showSettingsHint = false,
                    button = AvailableOrdersEmptyState.Button(
                        title = strings.getString(ResourceIds.grantLocationPermission),
                        type = AvailableOrdersEmptyState.ButtonType.DismissButtonType,
                    ),
                )
            }

            // onButtonClick maps RetryButtonType to openLocationSettings.
            !hasBackgroundLocationPermission -> {
                AvailableOrdersEmptyState(
                    title = strings.getString(ResourceIds.locationProblemTitle),
                    message = strings.getString(ResourceIds.backgroundLocationPermissionRequired),
                    retrying = false,
                    showSettingsHint = false,
                    button = AvailableOrdersEmptyState.Button(
                        title = strings.getString(ResourceIds.openLocationSettings),
                        type = AvailableOrdersEmptyState.ButtonType.RetryButtonType,
                    ),
                )
            }

            // While a forced location update runs, this spinner outranks isLocating and every
            // remaining hidden reason.
            isRefreshing -> {
                AvailableOrdersEmptyState(
                    title = strings.getString(ResourceIds.locationProblemTitle),
                    message = strings.getString(ResourceIds.updatingLocation),
                    retrying = true,
                    showSettingsHint = false,
                    button = null,
                )
            }

            // CloseButtonType starts forceLocationUpdate as a manual refresh.
            isLocating -> {
                AvailableOrdersEmptyState(
                    title = strings.getString(ResourceIds.locationProblemTitle),
                    message = strings.getString(ResourceIds.waitingForLocation),
                    retrying = false,
                    showSettingsHint = false,
                    button = AvailableOrdersEmptyState.Button(
                        title = strings.getString(ResourceIds.refreshLocation),
                        type = AvailableOrdersEmptyState.ButtonType.CloseButtonType,
                    ),
                )
            }

            listState.hiddenReason == OrdersHiddenReason.DISABLED_BY_OUTDATED_LOCATION -> {
                // Rendering here has a side effect: it schedules a non-manual forced update once
                // per attach. The update is posted because forceLocationUpdate itself calls
                // renderState. The flag is set inside the posted block, so several renders before
                // it runs can each post one; the isRefreshing guard then drops the extra calls.
                if (!locationUpdateRequested) {
                    AppSchedulers.mainThread().post {
                        locationUpdateRequested = true
                        forceLocationUpdate(false)
                    }
                }
                AvailableOrdersEmptyState(
                    title = strings.getString(ResourceIds.locationProblemTitle),
                    message = strings.getString(ResourceIds.locationOutdated),
                    retrying = false,
                    showSettingsHint = false,
                    button = AvailableOrdersEmptyState.Button(
                        title = strings.getString(ResourceIds.updateOutdatedLocation),
                        type = AvailableOrdersEmptyState.ButtonType.CloseButtonType,
                    ),
                )
            }

            // OpenSettingsButtonType starts resumeWork; while isResumingWork is true, the state
            // shows a spinner and no button.
            listState.hiddenReason == OrdersHiddenReason.COURIER_IS_NOT_WORKING -> {
                AvailableOrdersEmptyState(
                    title = strings.getString(ResourceIds.courierNotWorkingTitle),
                    message = strings.getString(ResourceIds.courierNotWorkingMessage),
                    retrying = isResumingWork,
                    showSettingsHint = false,
                    button = if (!isResumingWork) {
                        AvailableOrdersEmptyState.Button(
                            title = strings.getString(ResourceIds.resumeWork),
                            type = AvailableOrdersEmptyState.ButtonType.OpenSettingsButtonType,
                        )
                    } else {
                        null
                    },
                )
            }

            listState.hiddenReason == OrdersHiddenReason.COURIER_BALANCE_IS_BELOW_MINIMUM -> {
                val balance = listState.balance
                // Only a non-null zero balance gets the plain message. Any other balance uses the
                // message with the amount, and a null balance is formatted as zero.
                val message = if (balance != null && MoneyUtils.isZero(balance)) {
                    strings.getString(ResourceIds.balanceBelowMinimum)
                } else {
                    strings.getFormattedString(
                        ResourceIds.balanceBelowMinimumWithAmount,
                        currencyFormatUtils.format(balance ?: BigDecimal.ZERO),
                    )
                }
                // When top-up is available, the button opens top-up through OpenFiltersButtonType.
                // Otherwise a non-blank instructions URL gives an OpenUrlButtonType button, and
                // with neither the state has no button.
                val canTopUp = topUpBalanceProvider.isTopUpAvailable()
                val button = when {
                    canTopUp -> {
                        if (!topUpAnalyticsSent) {
                            topUpAnalyticsSent = true
                            Analytics.track(
                                TopUpAnalyticsEvent(
                                    TopUpEvents.Action.TOP_UP,
                                    TopUpEvents.Source.ORDERS,
                                ),
                            )
                        }
                        AvailableOrdersEmptyState.Button(
                            title = strings.getString(ResourceIds.topUpBalance),
                            type = AvailableOrdersEmptyState.ButtonType.OpenFiltersButtonType,
                        )
                    }

                    else -> appConfigProvider.config().balanceInstructionsUrl
                        ?.takeIf { it.isNotBlank() }
                        ?.let { url ->
                            if (!topUpAnalyticsSent) {
                                topUpAnalyticsSent = true
                                Analytics.track(
                                    TopUpAnalyticsEvent(
                                        TopUpEvents.Action.OPEN_INSTRUCTIONS,
                                        TopUpEvents.Source.ORDERS,
                                    ),
                                )
                            }
                            AvailableOrdersEmptyState.Button(
                                title = strings.getString(ResourceIds.balanceInstructions),
                                type = AvailableOrdersEmptyState.ButtonType.OpenUrlButtonType(
                                    url = url,
                                ),
                            )
                        }
                }

                AvailableOrdersEmptyState(
                    title = null,
                    message = message,
                    retrying = false,
                    showSettingsHint = false,
                    button = button,
                )
            }

            // Loading is reported only when no branch above applies, so errors, hidden reasons and
            // permission problems take precedence.
            listState.isLoading -> {
                AvailableOrdersEmptyState(
                    title = null,
                    message = strings.getString(ResourceIds.loadingOrders),
                    retrying = true,
                    showSettingsHint = false,
                    button = null,
                )
            }

            else -> {
                // The fallback for a loaded but empty list; the wording depends on whether the
                // mode is ONLY_BATCHES.
                AvailableOrdersEmptyState(
                    title = null,
                    message = if (mode == OrderListItemsMode.ONLY_BATCHES) {
                        strings.getString(ResourceIds.noAvailableOrderBatches)
                    } else {
                        strings.getString(ResourceIds.noAvailableOrders)
                    },
                    retrying = false,
                    showSettingsHint = true,
                    button = null,
                )
            }
        }
    }

    /**
     * Builds the label as the localized prefix, a space, then the time in DATE_TIME_MEDIUM format.
     */
    private fun showCurrentTime(date: DateTime) {
        viewState.displayLastUpdateDate(
            strings.getString(ResourceIds.lastUpdatedAt) +
                " " +
                dateTimeFormatter.format(DateTimeFormat.DATE_TIME_MEDIUM, date),
        )
    }

    /**
     * The isRefreshing guard makes repeated calls no-ops until the current run ends. The immediate
     * render shows the "updating location" state. doFinally clears the flag and redraws after
     * success, error or disposal on detach. Errors reach the view only for manual runs; automatic
     * failures are just logged.
     */
    private fun forceLocationUpdate(isManual: Boolean) {
        if (isRefreshing) return
        isRefreshing = true
        renderState(listState, items)
        locationTrackingProvider
            .forceImmediateLocationUpdate()
            .applyCompletableSchedulers()
            .andThen(
                Single.defer {
                    if (isManual) {
                        analyticsManualRefresh()
                        orderListItemsProvider.loadOrders(mode, OrdersUpdateContext.MANUAL_BY_COURIER)
                    } else {
                        analyticsAutoRefresh()
                        orderListItemsProvider.loadOrders(mode, OrdersUpdateContext.AUTO_BY_UI)
                    }
                },
            )
            .applySingleSchedulers()
            .doFinally {
                isRefreshing = false
                renderState(listState, items)
            }
            .subscribe(
                {},
                {
                    Log.error("Failed to refresh location and orders", it)
                    if (isManual) {
                        viewState.displayUpdateError(strings.getString(ResourceIds.ordersUpdateError))
                    }
                },
            )
            .disposeOnDetach()
    }

    /**
     * Sets the working status first, then loads orders. onErrorComplete swallows load failures, so
     * only a failed status update reaches the error handler.
     */
    private fun resumeWork() {
        isResumingWork = true

        val lastLocation = locationTrackingProvider.lastLocation()
        // The last known coordinates are passed as they are and may be null when no location is
        // known.
        courierProvider.updateWorkingStatus(true, lastLocation?.latitude, lastLocation?.longitude)
            .ignoreElement()
            .andThen(orderListItemsProvider.loadOrders(mode, OrdersUpdateContext.MANUAL_BY_COURIER).ignoreElement().onErrorComplete())
            .applyCompletableSchedulers()
            .subscribe(
                {
                    analyticsManualRefresh()
                    isResumingWork = false
                    renderState(listState, items)
                },
                {
                    isResumingWork = false
                    renderState(listState, items)

                    // Uses the first API error code. Non-API exceptions, or an API error with no
                    // codes, fall back to UNKNOWN_ERROR.
                    val errorCode = (it as? ApiException)?.error?.errorCodes?.firstOrNull()
                        ?: ApiErrorCode.UNKNOWN_ERROR
                    // Outdated filters open the filter screen instead of showing a message.
                    // Network and ban errors get their own texts. Any other error is reported to
                    // ErrorLogger and shown as unknown.
                    if (errorCode == ApiErrorCode.COURIER_ORDER_FILTERS_OUTDATED) {
                        viewState.openOrderFilters()
                    } else {
                        viewState.displayWorkingStatusError(
                            when (errorCode) {
                                ApiErrorCode.NETWORK_ERROR -> strings.getString(ResourceIds.networkError)
                                ApiErrorCode.USER_BANNED -> strings.getString(ResourceIds.userBanned)
                                else -> {
                                    ErrorLogger.report(it)
                                    strings.getString(ResourceIds.unknownError)
                                }
                            },
                        )
                    }
                },
            )
            .disposeOnDetach()
    }

    /**
     * Both refresh events are tagged with the courier's working status at the moment they are
     * tracked.
     */
    private fun analyticsAutoRefresh() {
        Analytics.track(
            OrderListRefreshEvent(
                orderType = OrderEvents.OrderType.AVAILABLE,
                workingStatus = workingStatus,
                refreshType = OrderEvents.RefreshType.AUTOMATIC,
            ),
        )
    }

    private fun analyticsManualRefresh() {
        Analytics.track(
            OrderListRefreshEvent(
                orderType = OrderEvents.OrderType.AVAILABLE,
                workingStatus = workingStatus,
                refreshType = OrderEvents.RefreshType.MANUAL,
            ),
        )
    }

    /**
     * Does nothing when no interval is configured. Otherwise it checks once per second instead of
     * scheduling at the interval, so a load fires within about a second of the interval passing.
     */
    private fun startAutoUpdateTimer() {
        val interval = appConfigProvider.orderListConfig().autoUpdateInterval ?: return
        autoUpdateSubscription = Observable.interval(1, TimeUnit.SECONDS)
            .applyObservableSchedulers()
            .subscribe {
                // Ticks before the first state emission are skipped.
                val listState = listState ?: return@subscribe
                // The elapsed time is measured against system time, not the injected clock. With a
                // 60-second interval and a last update 61 seconds ago, 60s is shorter than 61s and
                // a load starts. A null lastUpdateTime is treated by Joda as now, so the elapsed
                // time is about zero and no load starts.
                val updatePassed = interval.isShorterThan(Duration(listState.lastUpdateTime, DateTime()))
                val isLoading = listState.isLoading
                val courier = courierProvider.currentCourier()
                val isWorking = (courier?.isWorking ?: false)
                // Loads only when the previous one is not still loading and the courier exists and
                // is working.
                if (updatePassed && !isLoading && isWorking) {
                    orderListItemsProvider
                        .loadOrders(mode, OrdersUpdateContext.AUTO_BY_INTERVAL)
                        .applySingleSchedulers()
                        .subscribe({}, { Log.error("Autoupdate failed", it) })
                        .disposeOnDetach()
                }
            }
    }

    private fun stopAutoUpdateTimer() {
        autoUpdateSubscription?.dispose()
    }

    /**
     * Keeps the screen on while the courier is working. Disposing from onPause runs doFinally, so
     * the screen lock is always released when control stops.
     */
    private fun startControllingScreenLock() {
        screenLockSubscription = courierProvider
            .observeCourier()
            .applyObservableSchedulers()
            .doFinally {
                viewState.disableKeepScreenOn()
            }.subscribe {
                // A missing courier value counts as not working.
                if (it.value?.isWorking == true) {
                    viewState.enableKeepScreenOn()
                } else {
                    viewState.disableKeepScreenOn()
                }
            }
    }

    private fun stopControllingScreenLock() {
        screenLockSubscription?.dispose()
    }

    /**
     * Each empty-state button type is bound to one action here; the type names are paired with the
     * actions exactly as listed.
     */
    fun onButtonClick(type: AvailableOrdersEmptyState.ButtonType) {
        when (type) {
            is AvailableOrdersEmptyState.ButtonType.RefreshButtonType -> {
                viewState.openNotificationSettings()
            }

            is AvailableOrdersEmptyState.ButtonType.DismissButtonType -> {
                viewState.proposeLocationPermission()
            }

            is AvailableOrdersEmptyState.ButtonType.RetryButtonType -> {
                viewState.openLocationSettings()
            }

            is AvailableOrdersEmptyState.ButtonType.CloseButtonType -> {
                forceLocationUpdate(isManual = true)
            }

            is AvailableOrdersEmptyState.ButtonType.OpenSettingsButtonType -> {
                resumeWork()
            }
            is AvailableOrdersEmptyState.ButtonType.OpenFiltersButtonType -> {
                viewState.openTopUp()
            }

            is AvailableOrdersEmptyState.ButtonType.OpenUrlButtonType -> {
                Analytics.track(TopUpSourceEvent(TopUpEvents.Source.ORDERS))
                viewState.openBalanceInstructions(type.url)
            }
        }
    }

    /**
     * Automatic refresh forces a location fix before loading, and its failures are never shown to
     * the courier.
     */
    fun onAutoRefresh() {
        forceLocationUpdate(false)
    }

    /**
     * Connectivity is checked first so that, offline, no load is attempted and no manual-refresh
     * event is tracked.
     */
    fun onManualRefreshClicked() {
        if (InternetConnection.isConnected()) {
            analyticsManualRefresh()
            updateDataManually()
        } else {
            viewState.displayNoInternetError()
        }
    }

    /**
     * In selection mode, the batch is looked up by type and id and passed to select; the list is
     * redrawn even if no batch matches. Outside selection mode, details open without any lookup.
     */
    fun onOrderBatchClicked(orderBatchId: Long) {
        if (orderSelectionProvider.currentMode().isEnabled()) {
            items?.firstOrNull { it.orderListType == OrderListItemType.BATCH && it.uniqueId == orderBatchId }
                ?.let {
                    orderSelectionProvider.select(it)
                }
            renderState(listState, items)
        } else {
            viewState.openOrderBatchDetails(orderBatchId, listState?.refreshId)
        }
    }

    /**
     * Returns select's result, or false when items are null or no batch has that id.
     */
    fun acceptOrderBatch(orderBatchId: Long): Boolean {
        return items?.firstOrNull { it.orderListType == OrderListItemType.BATCH && it.uniqueId == orderBatchId }
            ?.let {
                orderSelectionProvider.select(it)
            } ?: false
    }

    /**
     * An id not found in the cached items is ignored in both selection and detail modes.
     */
    fun onOrderClicked(orderId: String) {
        val order = items?.filterIsInstance<Order>()?.firstOrNull { it.id == orderId }
            ?: return

        if (orderSelectionProvider.currentMode().isEnabled()) {
            orderSelectionProvider.select(order)
            renderState(listState, items)
        } else {
            viewState.openOrderDetails(order.id, listState?.refreshId)
        }
    }

    /**
     * Returns select's result, or false when items are null or no order has that id.
     */
    fun acceptOrder(orderId: String): Boolean {
        return items?.filterIsInstance<Order>()?.firstOrNull { it.id == orderId }
            ?.let {
                orderSelectionProvider.select(it)
            } ?: false
    }

    /**
     * The timer is stopped only in ONLY_BATCHES mode, matching onResume, where it is started only
     * in that mode.
     */
    fun onPause() {
        stopControllingScreenLock()
        if (mode == OrderListItemsMode.ONLY_BATCHES) {
            stopAutoUpdateTimer()
        }
    }

    fun onResume() {
        // Each resume tracks a screen event tagged with the current working status before the
        // screen-lock and timer subscriptions start.
        Analytics.track(
            CompletedOrdersOpenedEvent(
                OrderEvents.OrderType.AVAILABLE,
                workingStatus,
            ),
        )
        startControllingScreenLock()
        if (mode == OrderListItemsMode.ONLY_BATCHES) {
            startAutoUpdateTimer()
        }
    }

    /**
     * A missing courier counts as OFFLINE.
     */
    private val workingStatus: ProfileEvents.WorkingStatus
        get() {
            val isCourierWorking = courierProvider.currentCourier()?.isWorking ?: false
            return if (isCourierWorking) {
                ProfileEvents.WorkingStatus.WORKING
            } else {
                ProfileEvents.WorkingStatus.OFFLINE
            }
        }
}

/*
 * Presents the list of active orders and batches, keeping the screen awake while any are shown. On
 * attach it combines the order-list state with the order version history, filters the result by
 * contract, renders it and caches the latest values. Those cached values let the connectivity
 * listener re-render without waiting for a new emission. Fetches run in the background, while
 * manual refreshes report a count or an error through the view. Rendering either builds
 * date-grouped adapter items or picks an empty-state message based on connectivity, load status
 * and last refresh date.
 */
package com.zenberel.delivery.ui.orders.active

import com.zenberel.delivery.model.contract.ContractProvider
import com.zenberel.delivery.ui.orders.list.date.DateHeaderItem
import com.zenberel.delivery.ui.orders.list.order.OrderItem
import com.zenberel.delivery.ui.orders.list.order_batch.OrderBatchItem
import history.VersionHistory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import org.joda.time.DateTime
import org.joda.time.LocalDate
import com.zenberel.delivery.R
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.logging.Log
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.track
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CompletedOrdersOpenedEvent
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.events.OrderListRefreshEvent
import ru.mibetec.model.analytics.events.ProfileEvents
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.version_history.OrderVersionHistoryProvider
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_list.OrderListProvider as OrderListItemsProvider
import ru.mibetec.model.shared.order_list.OrderListItem
import ru.mibetec.model.vehicle.VehicleProvider
import schedulers.AppSchedulers
import templates.ApiTemplateFormatter
import colors.ColorProvider
import time.Clock
import app.model.timezone.TimeZoneProvider

class ActiveOrdersListPresenter(
    private val hideOrdersFromCurrentContract: Boolean,
    private val orderListItemsProvider: OrderListItemsProvider,
    private val orderVersionHistoryProvider: OrderVersionHistoryProvider,
    private val contractProvider: ContractProvider,
    private val vehicleProvider: VehicleProvider,
    private val country: Country,
    private val timeZoneProvider: TimeZoneProvider,
    private val clock: Clock,
    private val dateTimeFormatter: DateTimeFormatter,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val strings: StringResources,
    private val colors: ColorProvider,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val courierProvider: CourierProvider
) : BaseMoxyPresenter<ActiveOrdersListView>() {

    /**
     * Last values from the combined stream; these stay null until the first emission, so
     * renderListState does nothing before then.
     */
    private var listState: OrderListItemsProvider.OrderListState? = null
    private var items: List<OrderListItem>? = null
    private var versionHistory: VersionHistory? = null

    private var screenLockDisposable: Disposable? = null

    /**
     * A connectivity change can change which empty message applies, so the cached state is
     * re-rendered as well as fetched.
     */
    private val connectionListener =
        InternetConnection.ConnectionListener { updateOrdersIfNeeded(); renderListState() }

    override fun attachView(view: ActiveOrdersListView) {
        super.attachView(view)
        // The data subscription is set up before the fetch starts, so any state change the fetch
        // causes reaches the view.
        subscribeToData()
        updateOrdersIfNeeded()
        InternetConnection.addListener(connectionListener)

        // Analytics
        Analytics.logEvent(CompletedOrdersOpenedEvent(OrderEvents.OrderType.ACTIVE, getWorkingStatus()))
        startControllingScreenLock()
    }

    /**
     * The data subscription was registered with disposeOnDetach, so only the listener and the
     * wake-lock subscription are released here by hand.
     */
    override fun detachView(view: ActiveOrdersListView) {
        super.detachView(view)
        InternetConnection.removeListener(connectionListener)
        disposeScreenLock()
    }

    fun onManualUpdateTriggered() {
        // Analytics
        Analytics.logEvent(
            OrderListRefreshEvent(
                OrderEvents.OrderType.ACTIVE, getWorkingStatus(), OrderEvents.RefreshType.MANUAL
            )
        )

        // Offline, no request is made and only the no-internet error is shown. The subscription is
        // tied to destroy, not detach, so the refresh can finish while the view is detached.
        if (InternetConnection.isConnected()) {
            val disposable = orderListItemsProvider.refreshOrders()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                    { items ->
                        val filteredItems = filterOrdersByContract(items)
                        // The filtered count is used both as the format argument and to choose the
                        // plural form, e.g. 3 orders pick the form getPlural returns for 3.
                        viewState.showRefreshComplete(
                            strings.getFormattedString(
                                R.string.orders_text_totalOrdersCount, filteredItems.size,
                                strings.getPlural(
                                    filteredItems.size,
                                    R.string.orders_text_ordersCountFirst,
                                    R.string.orders_text_ordersCountSecond,
                                    R.string.orders_text_ordersCountThird
                                )
                            )
                        )
                    },
                    {
                        viewState.showError(
                            strings.getString(R.string.orders_text_failedToLoadOrders)
                        )
                    }
                )
            disposeOnDestroy(disposable)
        } else viewState.showError(strings.getString(R.string.orders_errorView_text_noInternet))
    }

    fun onOrderClicked(orderId: Long) = viewState.openOrderBatch(orderId)

    fun showOrder(orderId: String) = viewState.openOrderDetails(orderId)

    private fun getWorkingStatus(): ProfileEvents.WorkingStatus =
        courierProvider.courier?.let { courier ->
            if (courier.isWorking) ProfileEvents.WorkingStatus.WORKING
            else ProfileEvents.WorkingStatus.OFFLINE
        } ?: ProfileEvents.WorkingStatus.OFFLINE

    private fun showDate(date: DateTime) = viewState.showLastUpdateDate(
        strings.getString(R.string.status_bar_orders_title_for_date) + " " +
            dateTimeFormatter.formatDateTime(
                DateTimeFormat.DATE_TIME_MEDIUM, date
            )
    )

    /**
     * The defaults are the cached fields, so calling with no arguments re-renders the last known
     * state.
     */
    private fun renderListState(
        listState: OrderListItemsProvider.OrderListState? = this.listState,
        items: List<OrderListItem>? = this.items,
        versionHistory: VersionHistory? = this.versionHistory
    ) =
        when {
            listState == null -> {}
            // A null item list counts as empty, so it also shows a status message instead of an
            // empty list.
            items.isNullOrEmpty() -> viewState.showEmptyMessage(buildStatusMessage(listState))
            else -> viewState.showOrders(buildListItems(items, versionHistory))
        }

    private fun startControllingScreenLock() {
        // Keeps the wake lock while any item survives the contract filter. doFinally releases it
        // when disposeScreenLock disposes this subscription.
        screenLockDisposable = orderListItemsProvider.observeState()
            .observeOn(AppSchedulers.mainThread())
            .doFinally { viewState.releaseWakeLock() }
            .subscribe {
                val orders = filterOrdersByContract(it.second)
                if (orders.isNotEmpty()) {
                    viewState.acquireWakeLock()
                } else {
                    viewState.releaseWakeLock()
                }
            }
    }

    private fun disposeScreenLock() {
        screenLockDisposable?.dispose()
    }

    private fun subscribeToData() {
        val orderListProvideObservable = orderListItemsProvider.observeState()
        val versionHistoryObservable = orderVersionHistoryProvider.observe()

        // combineLatest emits only after both sources have emitted once, and then again on every
        // change of either. Filtering runs on the emitting thread, before the switch to the main
        // thread.
        val disposable = Observable
            .combineLatest(
                orderListProvideObservable, versionHistoryObservable,
                BiFunction { (listState, orderListItems), versionHistory ->
                    val filteredItems = filterOrdersByContract(orderListItems)

                    Triple(listState, filteredItems, versionHistory)
                }
            )
            .observeOn(AppSchedulers.mainThread())
            .subscribe { (listState, items, versionHistory) ->
                listState.lastRefreshDate?.let { showDate(it) }
                // The fresh values are passed explicitly because the cached fields still hold the
                // previous ones until the assignments below.
                renderListState(listState, items, versionHistory)

                this.listState = listState
                this.items = items
                this.versionHistory = versionHistory
            }
        disposeOnDetach(disposable)
    }

    private fun updateOrdersIfNeeded() {
        // Runs without waiting for a result: any state change arrives through observeState, and
        // failures are only logged.
        orderListItemsProvider.fetchOrdersIfNeeded()
            .subscribeOn(AppSchedulers.io())
            .subscribe(
                { },
                { ex -> Log.error("Failed to update active orders", ex) }
            )
            .track()
    }

    private fun buildStatusMessage(listState: OrderListItemsProvider.OrderListState): CharSequence {
        val hasInternet = InternetConnection.isConnected()
        val lastRefreshDate = listState.lastRefreshDate
        // Branch order matters. Offline with no earlier refresh gives no-internet; a loaded state
        // gives no current orders; an error after an earlier refresh shows that refresh date;
        // everything else gives failed-to-load. For example, offline with a past refresh and
        // isLoaded false falls through to the error or failed branch.
        return when {
            !hasInternet && lastRefreshDate == null ->
                strings.getString(R.string.orders_errorView_text_noInternet)
            listState.isLoaded ->
                strings.getString(R.string.orders_text_noCurrentOrders)
            listState.error != null && lastRefreshDate != null -> {
                strings.getFormattedString(
                    R.string.orders_errorView_text_loadingError,
                    dateTimeFormatter.formatDateTime(
                        DateTimeFormat.DATE_TIME_MEDIUM, lastRefreshDate
                    )
                )
            }
            else -> strings.getString(R.string.orders_text_failedToLoadOrders)
        }
    }

    private fun buildListItems(
        items: List<OrderListItem>,
        versionHistory: VersionHistory?
    ): List<AdapterItem> {
        val listItems = mutableListOf<AdapterItem>()
        // Starts at the date of epoch millisecond 0, so the first item gets a header unless its
        // own date is that same day.
        var previousDate = LocalDate(0L)
        items.forEach {
            // Uses nextDate, then startDate, then the current time, shifted to the provider's zone
            // before taking the calendar date. A header is added only when the date differs from
            // the previous item's, so dates Mon, Mon, Tue give: Mon header, item, item, Tue
            // header, item.
            val date = (it.nextDate ?: it.startDate ?: clock.now())
                .withZone(timeZoneProvider.getZone())
                .toLocalDate()
            if (date != previousDate) {
                listItems.add(
                    DateHeaderItem(
                        "${dateTimeFormatter.formatDate(
                            DateTimeFormat.WEEK_DAY, date
                        )}" +
                            ", ${dateTimeFormatter.formatDate(DateTimeFormat.DATE_SHORT, date)}"
                    )
                )
            }

            // A batch is flagged as changed if any of its orders has a previous version. Any item
            // that is neither a batch nor an order throws.
            val item = when (it) {
                is OrderBatch -> {
                    val batch: OrderBatch = it
                    OrderBatchItem.create(
                        batch, vehicleProvider,
                        currencyFormatUtils, dateTimeFormatter,
                        apiTemplateFormatter, strings,
                        hasVersionChanges = batch.orders.any { versionHistory?.getPreviousVersion(it) != null }
                    )
                }
                is Order -> {
                    val order: Order = it
                    OrderItem.create(
                        order, country, apiTemplateFormatter,
                        currencyFormatUtils, dateTimeFormatter, vehicleProvider, strings,
                        hasVersionChanges = versionHistory?.getPreviousVersion(order) != null,
                        highlightColor = colors.getColor(R.color.order_highlight)
                    )
                }
                else -> throw IllegalStateException("Unknown item ${it::class.java}")
            }

            listItems.add(item)
            previousDate = date
        }
        return listItems
    }

    // When hiding is enabled, drops batches and orders of the current contract
    private fun filterOrdersByContract(items: List<OrderListItem>): List<OrderListItem> {
        return items.filter {
            if (hideOrdersFromCurrentContract) {
                val contract = contractProvider.getCurrentContract()
                // Any item that is not an Order is dropped whenever a current contract exists,
                // regardless of what it contains. With no current contract, nothing is removed.
                if (contract != null && (it !is Order || it.contractId == contract.id))
                    return@filter false
            }
            true
        }
    }
}

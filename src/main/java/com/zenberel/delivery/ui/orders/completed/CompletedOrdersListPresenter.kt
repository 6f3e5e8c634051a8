/*
 * Drives the completed-orders screen. On attach it subscribes to the order list provider's stream
 * of (state, orders) pairs, caches the latest pair in selectedState and orders, and renders either
 * a status placeholder or a flat adapter list of date headers, contract cards, order rows and a
 * trailing paging row. A connectivity listener is registered on attach and removed on detach; it
 * triggers an update and re-renders from the cached pair, so the placeholder text follows the
 * current connection. User actions such as manual refresh, load more and opening a contract or
 * order go to the provider or router, and analytics events are tagged with the courier's working
 * status.
 */
package com.zenberel.delivery.ui.orders.completed

import com.zenberel.delivery.R
import navigation.Router
import colors.ColorProvider
import org.joda.time.DateTime
import org.joda.time.LocalDate
import schedulers.AppSchedulers
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.datetime.DateTimeFormat
import ru.mibetec.base.formatter.datetime.DateTimeFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.InternetConnection
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.base.utils.fireAndForget
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CompletedOrdersOpenedEvent
import ru.mibetec.model.analytics.events.OrderEvents.OrderType
import ru.mibetec.model.analytics.events.OrderEvents.RefreshType
import ru.mibetec.model.analytics.events.OrderListRefreshEvent
import ru.mibetec.model.analytics.events.ProfileEvents.WorkingStatus
import ru.mibetec.model.courier.CourierProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_list.OrderListProvider
import ru.mibetec.model.order_list.OrderListProvider.OrderListState
import ru.mibetec.model.vehicle.VehicleProvider
import com.zenberel.delivery.ui.orders.list.contract.ContractHeaderItem
import com.zenberel.delivery.ui.orders.list.contract.ContractListItem
import com.zenberel.delivery.ui.orders.list.date.DateHeaderItem
import com.zenberel.delivery.ui.orders.list.order.OrderItem
import com.zenberel.delivery.ui.orders.list.paging.PagingListItem
import com.zenberel.delivery.ui.orders.list.paging.PagingListItem.PagingState
import templates.ApiTemplateFormatter
import time.Clock
import yp.ContractId

class CompletedOrdersListPresenter(
    private val orderListItemsProvider: OrderListProvider,
    private val vehicleProvider: VehicleProvider,
    private val country: Country,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val dateTimeFormatter: DateTimeFormatter,
    private val screenFactory: CompletedOrdersScreenFactory,
    private val router: Router,
    private val clock: Clock,
    private val strings: StringResources,
    private val colors: ColorProvider,
    private val courierProvider: CourierProvider
) : BaseMoxyPresenter<CompletedOrdersListView>() {

    /**
     * These hold the latest values from the provider stream. Both are null until the first
     * emission, so renderState does nothing if the listener fires before any data has arrived.
     */
    private var selectedState: OrderListState? = null
    private var orders: List<Order>? = null

    /**
     * On any connectivity change it requests an update and redraws the cached state, and
     * buildStatusText reads the live connection again.
     */
    private val connectionListener = InternetConnection.ConnectionListener { hasInternet ->
        loadOrdersIfNeeded()
        renderState(selectedState, orders)
    }

    /**
     * Подготавливает и отображает текст последнего момента обновления.
     */
    private fun setTitleWithTime(lastUpdated: DateTime) {
        viewState.showLastUpdateDate("${strings.getString(R.string.activity_orders_title_last_update)} ${dateTimeFormatter.format(DateTimeFormat.DATE_TIME_MEDIUM, lastUpdated)}")
    }

    /**
     * Для текущего "стейта" данных определяет какие данные отображать: список, или плейсхолдер.
     */
    private fun renderState(listState: OrderListState?, orders: List<Order>?) {
        // Nothing is drawn until the stream has delivered a state.
        if (listState == null) {
            return
        }
        // A null order list and an empty one both fall back to the placeholder text.
        if (orders.isNullOrEmpty()) {
            viewState.showEmptyState(buildStatusText(listState))
        } else {
            viewState.showItems(buildListItems(listState, orders))
        }
    }

    private fun loadOrdersIfNeeded() {
        // Both result callbacks are empty, so success or failure becomes visible only through
        // whatever the observeOrders stream later emits.
        orderListItemsProvider.updateOrders().observeOn(AppSchedulers.ui())
            .subscribe({}, {}).fireAndForget()
    }

    /**
     * Создает текст для статуса.
     */
    private fun buildStatusText(listState: OrderListState): CharSequence {
        val hasInternet = InternetConnection.isConnected()
        val lastUpdatedNotNull = listState.lastUpdated != null

        // The connection matters only when nothing has ever loaded: once lastUpdated is set, the
        // no-internet text is never chosen. Examples: offline with lastUpdated set, not loading
        // and no error gives the "updated at" text; offline with lastUpdated null gives the
        // no-internet text; any loading state shows the updating text first.
        return when {
            hasInternet || lastUpdatedNotNull -> {
                when {
                    listState.isLoading -> {
                        strings.getString(R.string.orders_list_updating)
                    }
                    // An error outranks a timestamp, so a failed refresh after an earlier success
                    // shows the error text.
                    listState.error == null && listState.lastUpdated != null -> {
                        strings.getFormattedString(
                            R.string.orders_list_empty_state_text_updated_at,
                            dateTimeFormatter.format(DateTimeFormat.DATE_TIME_MEDIUM, listState.lastUpdated!!)
                        )
                    }
                    else -> {
                        strings.getString(R.string.orders_list_error)
                    }
                }
            }
            else -> {
                strings.getString(R.string.orders_list_no_internet)
            }
        }
    }

    /**
     * Walks the orders in the order given and emits headers only when the date or contract differs
     * from the previous order, so grouping follows the input order exactly.
     */
    private fun buildListItems(listState: OrderListState, orders: List<Order>): List<AdapterItem> {
        val listItems = mutableListOf<AdapterItem>()
        var lastDate: LocalDate? = null
        var lastContractId: ContractId? = null

        orders.forEach { order ->
            val contractId = order.contractId?.let { ContractId(it.toLong()) }
            // An order gets no contract card if it has no contract id or if its id has no entry in
            // listState.contracts.
            val contractSummary = if (contractId != null) listState.contracts[contractId] else null

            // Orders without a start date are grouped under the clock's current date.
            val dateTimeToCheck = order.startDate ?: clock.now()
            val date = dateTimeToCheck.toLocalDate()
            val listItemToAdd: AdapterItem? = when {
                // The first order of each new contract run gets a contract card. The card carries
                // its own date title, taken from the contract's since date only when that differs
                // from the previous row's date, in place of a separate DateHeaderItem.
                contractSummary != null && contractId != lastContractId -> {
                    val dateListItem =
                        if (lastDate != contractSummary.since.toLocalDate()) DateHeaderItem(contractSummary.since.toLocalDate(), dateTimeFormatter) else null
                    val durationText = strings.getStringWithNamedArgs(
                        R.string.with_args_contract_since_until,
                        "since" to dateTimeFormatter.format(DateTimeFormat.TIME, contractSummary.since),
                        "until" to dateTimeFormatter.format(DateTimeFormat.TIME, contractSummary.until)
                    )
                    val countText = strings.getPluralString(
                        contractSummary.completedOrdersCount,
                        R.string.completed_orders_single,
                        R.string.completed_orders_several,
                        R.string.completed_orders_array
                    )
                    val payment = currencyFormatUtils.format(contractSummary.payment)
                    val durationToEarn = strings.getString(R.string.contract_duration_to_earn)
                    ContractListItem(
                        dateTitle = dateListItem?.title(),
                        sinceUntilText = durationText,
                        completedOrdersText = countText,
                        paymentText = payment,
                        durationToEarnText = durationToEarn,
                        contractId = contractSummary.id
                    )
                }
                // Otherwise a plain date header appears on each date change, including the first
                // order, where lastDate is still null.
                lastDate != date -> DateHeaderItem(date, dateTimeFormatter)
                else -> null
            }
            // Closes a contract run. If the previous order had a contract id and the current one
            // maps to a different summary or to none, a ContractHeaderItem goes before this
            // order's header. Example: contract ids 5, 5, null put a separator before the third
            // order only.
            if (lastContractId != null && lastContractId != contractSummary?.id) {
                listItems.add(ContractHeaderItem())
            }
            if (listItemToAdd != null) {
                listItems.add(listItemToAdd)
            }
            listItems.add(
                OrderItem.create(
                    order = order,
                    country = country,
                    apiTemplateFormatter = apiTemplateFormatter,
                    currencyFormatUtils = currencyFormatUtils,
                    dateTimeFormatter = dateTimeFormatter,
                    vehicleProvider = vehicleProvider,
                    strings = strings,
                    isContractOrder = order.isContractOrder,
                    contractColor = colors.color(R.color.contract_order)
                )
            )
            // Both trackers are updated for every order, so comparisons always refer to the order
            // just before.
            lastDate = date
            lastContractId = contractId

        }

        // A paging row is added only when more pages exist. A page error or any list-level error
        // shows the retry text; otherwise it shows a loading indicator.
        if (listState.hasNextPage) {
            val pagingItemState = when {
                listState.hasPageError -> {
                    PagingState.ErrorPagingState(strings.getString(R.string.orders_list_error_try_later))
                }
                listState.error == null -> {
                    PagingState.LoadingPagingState(strings.getString(R.string.pagination_loading_more_orders))
                }
                else -> {
                    PagingState.ErrorPagingState(strings.getString(R.string.orders_list_error_try_later))
                }
            }
            listItems.add(PagingListItem(pagingItemState))
        }
        return listItems
    }

    private fun loadNextPage() {
        // This subscription is disposed on detach, and its errors are ignored.
        orderListItemsProvider.nextPage()
            .subscribe({  }, {}).disposeOnDetach()
    }

    private fun getWorkingStatus(): WorkingStatus {
        val courier = courierProvider.currentCourier()

        // A missing courier counts as offline.
        return if (courier?.isWorking() == true) {
            WorkingStatus.WORKING
        } else {
            WorkingStatus.OFFLINE
        }
    }

    override fun onAttachView(view: CompletedOrdersListView) {
        super.onAttachView(view)

        // The cache fields are written after rendering: this render uses the emitted values, while
        // the connection listener redraws from the cached ones.
        orderListItemsProvider.observeOrders().applySchedulers()
            .subscribe { (listState, orders) ->
                val lastUpdated = listState.lastUpdated
                if (lastUpdated != null) {
                    setTitleWithTime(lastUpdated)
                }
                renderState(listState, orders)
                selectedState = listState
                this.orders = orders
            }.disposeOnDetach()
        // The update is requested after the stream subscription above is in place.
        loadOrdersIfNeeded()

        // It is registered on each attach and paired with the removal in onDetachView, so
        // reattaching does not add a duplicate listener.
        InternetConnection.addListener(connectionListener)
    }

    override fun onDetachView(view: CompletedOrdersListView) {
        super.onDetachView(view)
        InternetConnection.removeListener(connectionListener)
    }

    fun trackCompletedOpened() {
        Analytics.track(
            CompletedOrdersOpenedEvent(orderType = OrderType.COMPLETED, workingStatus = getWorkingStatus())
        )
    }

    fun retryLoadIfEmpty() {
        // The next page is requested only when some orders are already cached; with none, this
        // call does nothing.
        if (!orders.isNullOrEmpty()) {
            loadNextPage()
        }
    }

    fun onLoadMoreRequested() {
        loadNextPage()
    }

    fun onNoAction() {
    }

    /**
     * Обновление списка.
     */
    fun onManualRefresh() {
        val workingStatus = getWorkingStatus()
        Analytics.track(
            OrderListRefreshEvent(
                orderType = OrderType.COMPLETED,
                workingStatus = workingStatus,
                refreshType = RefreshType.MANUAL
            )
        )
        // The refresh analytics event above is sent even when offline, but the provider is not
        // called then.
        if (InternetConnection.isConnected()) {
            orderListItemsProvider.refreshOrders()
                .observeOn(AppSchedulers.ui())
                .subscribe(
                    {
                        viewState.showUpdateCompleteMessage(strings.getString(R.string.update_complete))
                    },
                    {
                        viewState.showUpdateError(strings.getString(R.string.orders_list_error))
                    }
                ).disposeOnDestroy()
        } else {
            viewState.showNoInternetError()
        }
    }

    fun openContract(id: ContractId) {
        // The contract screen is built by id through the screen factory and pushed onto the
        // router.
        router.navigateTo(screenFactory.create(id))
    }

    fun openOrder(orderId: String) {
        router.navigateTo(screenFactory.createForId(orderId))
    }
}

/*
 * Keeps one BehaviorSubject per OrderListItemsMode, holding a load state and its items. Each
 * subject is created empty on first use and fed by load. A load marks its state loading when
 * subscribed. On success it replaces the items for page 0 or appends them for later pages, and
 * records the time, page, hasMore and a fresh RefreshId. On failure it records the error, as error
 * or pageError, and keeps the items. refreshItem swaps one reloaded item into the lists whose
 * refreshId matches.
 */
package ru.mibetec.model.order_list

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.joda.time.DateTime
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order.local.OrdersUpdateContext
import ru.mibetec.model.order_list.local.RefreshId
import ru.mibetec.model.order_list.remote.OrderListApi
import ru.mibetec.model.shared.contracts.ContractSummary
import yp.ContractId
import ru.mibetec.model.shared.order_list.OrderListItem
import ru.mibetec.model.shared.order_list.OrderListItemType
import time.Clock

/**
 * One list of orders of the given type (available, active or completed): its items and load
 * state for each mode, loaded page by page from the API. Each load is marked with a new RefreshId.
 */
class OrderListProvider(
    private val api: OrderListApi,
    private val type: Order.Type,
    private val clock: Clock
) {

    /**
     * The list's load state: whether a load runs, its error, when it last succeeded, and why the
     * server hides the list.
     */
    data class OrderListState(
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val lastUpdated: DateTime? = null,
        val hiddenReason: OrdersHiddenReason? = null,
        val balance: BigDecimal? = null,
        val refreshId: RefreshId? = null,
        val page: Int = 0,
        val hasMore: Boolean = false,
        val pageError: Throwable? = null,
        val contracts: Map<ContractId, ContractSummary> = emptyMap()
    ) {
        /**
         * lastUpdateTime, lastRefreshDate and updatedAt all return lastUpdated under other names.
         */
        val lastUpdateTime: DateTime? get() = lastUpdated

        val lastRefreshDate: DateTime? get() = lastUpdated

        val updatedAt: DateTime? get() = lastUpdated

        /**
         * Example: with lastUpdated set, isLoading false and error null this is true; a failed
         * page-0 reload after an earlier success gives false, because error is set while
         * lastUpdated stays.
         */
        val isLoaded: Boolean get() = lastUpdated != null && !isLoading && error == null

        /**
         * isRefreshing and isUpdating mirror isLoading, which a next-page load sets as well.
         */
        val isRefreshing: Boolean get() = isLoading

        val isUpdating: Boolean get() = isLoading

        val hasNextPage: Boolean get() = hasMore

        /**
         * Set when loading a further page failed; the pages already loaded stay.
         */
        val hasPageError: Boolean get() = pageError != null
    }

    /**
     * Shared by all modes, so each successful load of any page or mode gets a RefreshId larger
     * than the one before.
     */
    private val refreshIds = AtomicLong()
    /**
     * Filled lazily by subject; reset pushes an empty pair into existing entries and does not
     * remove them.
     */
    private val lists = ConcurrentHashMap<OrderListItemsMode, BehaviorSubject<Pair<OrderListState, List<OrderListItem>>>>()

    /**
     * Each mode starts with a default state and an empty list, so value is never null and the !!
     * reads below hold.
     */
    private fun subject(mode: OrderListItemsMode) =
        lists.getOrPut(mode) { BehaviorSubject.createDefault(OrderListState() to emptyList()) }

    /**
     * A snapshot of the latest pair; a running load may replace it right after it is read.
     */
    private fun current(mode: OrderListItemsMode) = subject(mode).value!!

    fun observeListState(mode: OrderListItemsMode): Observable<Pair<OrderListState, List<OrderListItem>>> =
        subject(mode).hide()

    /**
     * observeState, fetchOrdersIfNeeded, nextPage and refresh all use MIXED; ONLY_BATCHES is
     * reached only through the methods that take a mode.
     */
    fun observeState(): Observable<Pair<OrderListState, List<OrderListItem>>> = observeListState(OrderListItemsMode.MIXED)

    /**
     * The list's orders alone, as the completed orders list shows them.
     */
    fun observeOrders(): Observable<Pair<OrderListState, List<Order>>> =
        observeState().map { (state, items) -> state to items.filterIsInstance<Order>() }

    /**
     * Emits on every state change too, so the same item list can repeat while only the state
     * moves.
     */
    fun observeItems(mode: OrderListItemsMode): Observable<List<OrderListItem>> = subject(mode).map { it.second }

    /**
     * Loads the first page again; the list keeps its items until the reply comes.
     */
    fun loadOrders(mode: OrderListItemsMode, context: OrdersUpdateContext): Single<List<OrderListItem>> =
        load(mode, context, 0)

    /**
     * All the update and refresh variants load page 0 and differ only in the context they pass to
     * the server.
     */
    fun updateOrders(mode: OrderListItemsMode, context: OrdersUpdateContext): Single<List<OrderListItem>> =
        loadOrders(mode, context)

    /**
     * The automatic context, AUTO_BY_UI.
     */
    fun updateOrders(): Single<List<OrderListItem>> = loadOrders(OrderListItemsMode.MIXED, OrdersUpdateContext.AUTO_BY_UI)

    /**
     * The manual context, MANUAL_BY_COURIER.
     */
    fun refreshOrders(): Single<List<OrderListItem>> =
        loadOrders(OrderListItemsMode.MIXED, OrdersUpdateContext.MANUAL_BY_COURIER)

    /**
     * Loads only when nothing was loaded yet.
     */
    fun fetchOrdersIfNeeded(): Completable =
        if (current(OrderListItemsMode.MIXED).first.lastUpdated == null) updateOrders().ignoreElement() else Completable.complete()

    /**
     * Appends the next page, when the server said there is one.
     */
    fun nextPage(): Completable {
        // Reads MIXED only, so a further page of ONLY_BATCHES cannot be requested here.
        val state = current(OrderListItemsMode.MIXED).first
        // Does nothing while a MIXED load is running, first page included, or at the end of the
        // list, so a repeated call during a load is ignored.
        if (!state.hasMore || state.isLoading) return Completable.complete()
        // Example: after page 2 has loaded with hasMore true, this requests page 3 and appends it.
        return load(OrderListItemsMode.MIXED, OrdersUpdateContext.MANUAL_BY_COURIER, state.page + 1).ignoreElement()
    }

    fun updateItems(mode: OrderListItemsMode, context: OrdersUpdateContext) {
        // Fire and forget: the result reaches only the subject, and errors are dropped here after
        // load's doOnError has recorded them in the state.
        loadOrders(mode, context).subscribe({ }, { })
    }

    fun update(mode: OrderListItemsMode, context: OrdersUpdateContext) = updateItems(mode, context)

    /**
     * update() and refresh() load MIXED with AUTO_BY_UI, not with a manual context.
     */
    fun update() = refresh()

    fun refresh() = updateItems(OrderListItemsMode.MIXED, OrdersUpdateContext.AUTO_BY_UI)

    /**
     * Forgets every list, as after logout.
     */
    fun reset() {
        // Only lists already created are reset; their subscribers stay and see the default state,
        // so lastUpdated is null and fetchOrdersIfNeeded loads again.
        lists.values.forEach { it.onNext(OrderListState() to emptyList()) }
    }

    /**
     * Reloads one item and puts it in place in every list loaded with the given refresh, or in
     * every list when none is given.
     */
    fun refreshItem(id: String, itemType: OrderListItemType, refreshId: RefreshId?): Single<List<OrderListItem>> =
        api.getItem(id, itemType.name.lowercase(Locale.US))
            .subscribeOn(Schedulers.io())
            .map { response -> (response.orders.orEmpty() as List<OrderListItem>) + response.batches.orEmpty() }
            .doOnSuccess { fresh ->
                val item = fresh.firstOrNull() ?: return@doOnSuccess
                // Every mode's list is checked; a list that lacks the item keeps its items but is
                // emitted again.
                for (subject in lists.values) {
                    val (state, items) = subject.value!!
                    // With a refreshId, only lists whose last successful load carried it are
                    // touched; a list reloaded since then has a newer id and is skipped.
                    if (refreshId != null && state.refreshId != refreshId) continue
                    // Replaces the item in place, keeping its position, and leaves the state
                    // unchanged.
                    subject.onNext(state to items.map { if (sameItem(it, item)) item else it })
                }
            }

    /**
     * An Order matches an Order and a batch matches a batch, each by id; items of different kinds
     * never match, even with equal ids.
     */
    private fun sameItem(a: OrderListItem, b: OrderListItem): Boolean = when {
        a is Order && b is Order -> a.id == b.id
        a is ru.mibetec.model.order_batch.local.OrderBatch && b is ru.mibetec.model.order_batch.local.OrderBatch -> a.id == b.id
        else -> false
    }

    /**
     * Builds a cold Single; nothing is requested or marked as loading until it is subscribed.
     */
    private fun load(mode: OrderListItemsMode, context: OrdersUpdateContext, page: Int): Single<List<OrderListItem>> {
        val subject = subject(mode)
        // The type and context go lowercased with Locale.US, so ACTIVE is sent as active; the mode
        // goes as a boolean that is true only for ONLY_BATCHES.
        return api.getOrders(
            type.name.lowercase(Locale.US),
            mode == OrderListItemsMode.ONLY_BATCHES,
            context.name.lowercase(Locale.US),
            page
        )
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Keeps the current items so the list stays visible, and clears both kinds of
                // error before the new attempt.
                val (state, items) = subject.value!!
                subject.onNext(state.copy(isLoading = true, error = null, pageError = null) to items)
            }
            .map { response ->
                val loaded: List<OrderListItem> = response.batches.orEmpty() + response.orders.orEmpty()
                // Reads the latest state rather than the one seen at subscription, so changes made
                // meanwhile, such as refreshItem swaps, form the base.
                val (state, items) = subject.value!!
                // Example: with 20 items shown, page 1 bringing 10 gives 30, while page 0 bringing
                // 15 gives exactly 15. Within each page, batches come before orders.
                val all = if (page == 0) loaded else items + loaded
                // A new RefreshId is drawn on every success, pages included, so an older
                // refreshItem tag skips this list afterwards. Contracts restart on page 0 and
                // merge on later pages; a key that is not a number throws in toLong and ends in
                // doOnError like a network failure.
                subject.onNext(
                    state.copy(
                        isLoading = false,
                        error = null,
                        lastUpdated = clock.now(),
                        hiddenReason = response.hiddenReason,
                        balance = response.balance,
                        refreshId = RefreshId(refreshIds.incrementAndGet()),
                        page = page,
                        hasMore = response.hasMore,
                        contracts = (if (page == 0) emptyMap() else state.contracts) +
                            response.contracts.orEmpty().map { (id, summary) -> ContractId(id.toLong()) to summary.withId(id.toLong()) }
                    ) to all
                )
                // Returns the whole list, not just the page that was loaded.
                all
            }
            .doOnError { error ->
                val (state, items) = subject.value!!
                // A page-0 failure sets error, while a later page sets pageError; in both cases
                // the items and page stay, so nextPage tries the same page again.
                val failed = if (page == 0) state.copy(isLoading = false, error = error) else state.copy(isLoading = false, pageError = error)
                subject.onNext(failed to items)
            }
    }
}

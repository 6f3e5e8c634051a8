package ru.mibetec.model.order

import android.location.Location
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import ru.mibetec.model.order.local.ArrivalStatus
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.remote.OrderProviderApi
import ru.mibetec.model.shared.order_list.OrderListItemChange
import schedulers.AppSchedulers

/**
 * Keeps the orders seen so far by id, reloads them from the API, and tells subscribers of every
 * change, whether it came from the server or was made here.
 */
open class OrderProvider(private val api: OrderProviderApi) : OrderProviderContract {

    /**
     * Whether the order is being edited here; its screen waits while it is.
     */
    class OrderEditStateEvent(val orderId: String, val isEditing: Boolean)

    private val orders = ConcurrentHashMap<String, Order>()
    private val changes = PublishSubject.create<OrderListItemChange>().toSerialized()
    private val editStates = ConcurrentHashMap<String, BehaviorSubject<OrderEditStateEvent>>()

    /**
     * The kept order when there is one, else a load.
     */
    override fun getOrder(orderId: String): Single<Order> =
        orders[orderId]?.let { Single.just(it) } ?: load(orderId)

    /**
     * A load of the order whose result, or error, comes on the main thread, where its callers
     * show it.
     */
    fun fetchOrder(orderId: String): Single<Order> = load(orderId).observeOn(AppSchedulers.main())

    fun loadOrder(orderId: String): Single<Order> = load(orderId)

    override fun refreshOrder(orderId: String): Single<Order> = load(orderId)

    override fun refresh(orderId: String) {
        load(orderId).subscribe({ }, { })
    }

    private fun load(orderId: String): Single<Order> =
        api.getOrder(orderId)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { put(it, OrderListItemChange.Origin.REMOTE) }

    fun updateOrder(orderId: String) = refresh(orderId)

    /**
     * The kept order first, if any, then each new version of it.
     */
    override fun observeOrder(orderId: String): Observable<Order> {
        val updates = changes
            .map { it.item }
            .ofType(Order::class.java)
            .filter { it.id == orderId }
        return orders[orderId]?.let { updates.startWith(it) } ?: updates
    }

    fun observeChanges(): Observable<OrderListItemChange> = changes.hide()

    fun saveOrders(orders: List<Order>, origin: OrderListItemChange.Origin): Completable =
        Completable.fromAction { orders.forEach { put(it, origin) } }

    /**
     * Accepts the changes the server made to the order, then reloads it.
     */
    fun saveChanges(order: Order): Completable =
        api.acceptChanges(OrderProviderApi.OrderIdRequest(order.id))
            .andThen(Completable.defer { load(order.id).ignoreElement() })
            .subscribeOn(Schedulers.io())

    fun markViewed(orderId: String): Completable =
        api.markViewed(OrderProviderApi.OrderIdRequest(orderId)).subscribeOn(Schedulers.io())

    fun observeEditState(orderId: String): Observable<OrderEditStateEvent> = editState(orderId).hide()

    fun setEditing(orderId: String, editing: Boolean) {
        editState(orderId).onNext(OrderEditStateEvent(orderId, editing))
    }

    private fun editState(orderId: String) =
        editStates.getOrPut(orderId) { BehaviorSubject.createDefault(OrderEditStateEvent(orderId, false)) }

    /**
     * Reports arrival at the point, with the courier's location when known; the reply's order
     * replaces the kept one as the courier's own change.
     */
    fun confirmArrival(orderId: String, pointId: String, location: Location?): Single<Pair<Order, ArrivalStatus>> =
        api.confirmArrival(OrderProviderApi.ArrivalRequest(orderId, pointId, location?.latitude, location?.longitude))
            .subscribeOn(Schedulers.io())
            .doOnSuccess { put(it.order, OrderListItemChange.Origin.LOCAL) }
            .map { it.order to it.arrivalStatus }

    private fun put(order: Order, origin: OrderListItemChange.Origin) {
        orders[order.id] = order
        changes.onNext(OrderListItemChange(order, origin))
    }
}

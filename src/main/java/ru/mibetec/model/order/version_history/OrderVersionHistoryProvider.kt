package ru.mibetec.model.order.version_history

import com.google.gson.Gson
import history.VersionHistory
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import ru.mibetec.model.order.OrderProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.shared.order_list.OrderListItemChange

/**
 * Keeps, for each active order the server changed, the version the courier saw before the change,
 * until the courier accepts the changes.
 */
class OrderVersionHistoryProvider(
    orderProvider: OrderProvider,
    private val gson: Gson
) {
    private val lastSeen = ConcurrentHashMap<String, String>()
    private val lastSeenOrders = ConcurrentHashMap<String, Order>()
    private val previousVersions = ConcurrentHashMap<String, Order>()

    val versionHistory: BehaviorSubject<VersionHistory> = BehaviorSubject.createDefault(VersionHistory(emptyMap()))

    init {
        orderProvider.observeChanges().subscribe { onChange(it) }
    }

    fun observe(): Observable<VersionHistory> = versionHistory.hide()

    /**
     * Accepting the changes of the order drops the version kept for it.
     */
    fun getPreviousVersion(orderId: String): Completable = Completable.fromAction {
        if (previousVersions.remove(orderId) != null) publish()
    }

    /**
     * A server change of an active order that the courier had already seen as active keeps the
     * version seen before it, unless one is kept already; changes made here are only remembered.
     */
    private fun onChange(change: OrderListItemChange) {
        val order = change.item as? Order ?: return
        val json = gson.toJson(order)
        val seenJson = lastSeen.put(order.id, json)
        val seenOrder = lastSeenOrders.put(order.id, order)
        if (change.origin != OrderListItemChange.Origin.REMOTE || order.type != Order.Type.ACTIVE) return
        if (seenJson != null && seenOrder != null && seenOrder.type == Order.Type.ACTIVE && seenJson != json &&
            !previousVersions.containsKey(order.id)
        ) {
            previousVersions[order.id] = seenOrder
            publish()
        }
    }

    private fun publish() {
        versionHistory.onNext(VersionHistory(HashMap(previousVersions)))
    }
}

package ru.mibetec.model.order

import io.reactivex.Observable
import io.reactivex.Single
import ru.mibetec.model.order.local.Order

/**
 * What screens need of the orders: one order now, its changes, and a reload.
 */
interface OrderProviderContract {
    fun getOrder(orderId: String): Single<Order>

    fun observeOrder(orderId: String): Observable<Order>

    fun refreshOrder(orderId: String): Single<Order>

    fun refresh(orderId: String)
}

package com.zenberel.delivery.model.order

import io.reactivex.Completable
import ru.mibetec.model.order.OrderProviderContract

/**
 * Reloads the order from the server; completes once the new order is stored.
 */
fun refreshOrder(orderProvider: OrderProviderContract, orderId: String): Completable =
    orderProvider.refreshOrder(orderId).ignoreElement()

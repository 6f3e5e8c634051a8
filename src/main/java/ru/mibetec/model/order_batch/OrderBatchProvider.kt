package ru.mibetec.model.order_batch

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ru.mibetec.model.order_batch.remote.OrderBatchApi

/**
 * Takes order batches for the courier.
 */
class OrderBatchProvider(private val api: OrderBatchApi) {
    fun acceptOrderBatch(orderBatchId: Long): Completable =
        api.acceptOrderBatch(OrderBatchApi.AcceptRequest(orderBatchId)).subscribeOn(Schedulers.io())
}

/*
 * Wraps OrderBatchApi to accept a batch, list the reasons for abandoning it, and abandon it with a
 * reason and an optional comment. Each call is subscribed on the IO scheduler, so the network work
 * leaves the caller's thread, and nothing is sent until the returned Rx type is subscribed.
 */
package ru.mibetec.model.order_batch

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.mibetec.model.order.local.AbandonReason
import ru.mibetec.model.order_batch.remote.OrderBatchApi

/**
 * Takes order batches for the courier, and gives them up.
 */
class OrderBatchProvider(private val api: OrderBatchApi) {
    fun acceptOrderBatch(orderBatchId: Long): Completable =
        api.acceptOrderBatch(OrderBatchApi.AcceptRequest(orderBatchId)).subscribeOn(Schedulers.io())

    fun abandonReasons(orderBatchId: Long): Single<List<AbandonReason>> =
        api.abandonReasons(orderBatchId).subscribeOn(Schedulers.io())

    fun abandonOrderBatch(orderBatchId: Long, reasonId: Long, comment: String?): Completable =
        api.abandonOrderBatch(OrderBatchApi.AbandonRequest(orderBatchId, reasonId, comment))
            .subscribeOn(Schedulers.io())
}

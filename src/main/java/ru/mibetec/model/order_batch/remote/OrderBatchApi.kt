package ru.mibetec.model.order_batch.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface OrderBatchApi {
    @POST("accept-order-batch")
    fun acceptOrderBatch(@Body body: AcceptRequest): Completable

    class AcceptRequest(
        @SerializedName("order_batch_id") val orderBatchId: Long
    )
}

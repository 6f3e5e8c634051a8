/*
 * Declares the Retrofit calls for order batches: accept one by id, fetch abandon reasons through a
 * query parameter, and abandon one with a reason. The two POSTs send their request classes as JSON
 * bodies, keyed by the SerializedName on each field.
 */
package ru.mibetec.model.order_batch.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.mibetec.model.order.local.AbandonReason

interface OrderBatchApi {
    @POST("accept-order-batch")
    fun acceptOrderBatch(@Body body: AcceptRequest): Completable

    class AcceptRequest(
        @SerializedName("order_batch_id") val orderBatchId: Long
    )

    /** The reasons the courier can give for abandoning the batch. */
    @GET("order-batch-abandon-reasons")
    fun abandonReasons(@Query("order_batch_id") orderBatchId: Long): Single<List<AbandonReason>>

    @POST("abandon-order-batch")
    fun abandonOrderBatch(@Body body: AbandonRequest): Completable

    /**
     * The comment may be null; Gson then leaves it out of the body by default.
     */
    class AbandonRequest(
        @SerializedName("order_batch_id") val orderBatchId: Long,
        @SerializedName("reason_id") val reasonId: Long,
        @SerializedName("comment") val comment: String?
    )
}

/*
 * Declares two Retrofit GET endpoints that answer with the same OrderListResponse. One fetches a
 * page of a list by type, context and page number, and the other fetches a single entry by id and
 * item type. Callers get a Single, and the request goes out when it is subscribed. Every field of
 * the response except hasMore may be null, so callers must handle missing orders, batches, balance
 * or contracts.
 */
package ru.mibetec.model.order_list.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import java.math.BigDecimal
import retrofit2.http.GET
import retrofit2.http.Query
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrdersHiddenReason
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.shared.contracts.ContractSummary

interface OrderListApi {
    /**
     * The page number is sent as given, and the response's hasMore field is read back with it.
     */
    @GET("orders")
    fun getOrders(
        @Query("type") type: String,
        @Query("only_batches") onlyBatches: Boolean,
        @Query("context") context: String,
        @Query("page") page: Int
    ): Single<OrderListResponse>

    /**
     * Uses the same response type as getOrders, so one parser serves both.
     */
    @GET("order-list-item")
    fun getItem(
        @Query("id") id: String,
        @Query("item_type") itemType: String
    ): Single<OrderListResponse>

    /**
     * One page of a list: its orders and batches, and why the list is hidden from the courier, if
     * it is.
     */
    class OrderListResponse(
        @SerializedName("orders")
        val orders: List<Order>?,
        @SerializedName("batches")
        val batches: List<OrderBatch>?,
        @SerializedName("hidden_reason")
        val hiddenReason: OrdersHiddenReason?,
        @SerializedName("balance")
        val balance: BigDecimal?,
        @SerializedName("has_more")
        val hasMore: Boolean,
        @SerializedName("contracts")
        val contracts: Map<Int, ContractSummary>?
    )
}

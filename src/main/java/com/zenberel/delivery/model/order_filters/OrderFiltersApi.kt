package com.zenberel.delivery.model.order_filters

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigDecimal
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The courier's order filters: which kinds of order they take and the largest buyout they can pay.
 * The server refuses to start work (COURIER_ORDER_FILTERS_OUTDATED) until they are set anew.
 */
interface OrderFiltersApi {
    @GET("order-filters")
    fun getOrderFilters(): Single<OrderFilters>

    /** Fails with the server's error when the filters are not accepted. */
    @POST("set-order-filters")
    fun setOrderFilters(@Body body: SetOrderFiltersRequest): Completable
}

class SetOrderFiltersRequest(
    @SerializedName("selected_option_ids") val selectedOptionIds: List<String>,
    @SerializedName("max_buyout_amount") val maxBuyoutAmount: BigDecimal?
)

/*
 * Declares the Retrofit calls for a single order: fetch it by id, mark it viewed, accept its
 * changes, and confirm arrival at a point. The request bodies are small classes whose
 * SerializedName keys become the JSON fields, and arrival answers with the updated order and an
 * arrival status.
 */
package ru.mibetec.model.order.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.mibetec.model.order.local.ArrivalStatus
import ru.mibetec.model.order.local.Order

interface OrderProviderApi {
    @GET("order")
    fun getOrder(@Query("order_id") orderId: String): Single<Order>

    @POST("mark-order-viewed")
    fun markViewed(@Body body: OrderIdRequest): Completable

    @POST("accept-order-changes")
    fun acceptChanges(@Body body: OrderIdRequest): Completable

    @POST("arrive-at-point")
    fun confirmArrival(@Body body: ArrivalRequest): Single<ArrivalResponse>

    class OrderIdRequest(
        @SerializedName("order_id") val orderId: String
    )

    /**
     * The coordinates are nullable, so the request can go without a location; by default Gson
     * leaves null fields out of the body.
     */
    class ArrivalRequest(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("point_id") val pointId: String,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?
    )

    class ArrivalResponse(
        @SerializedName("order") val order: Order,
        @SerializedName("arrival_status") val arrivalStatus: ArrivalStatus
    )
}

package ru.mibetec.model.edit_order.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import org.joda.time.DateTime
import retrofit2.http.Body
import retrofit2.http.POST

interface EditOrderApi {
    @POST("edit-order")
    fun editOrder(@Body body: EditOrderRequest): Completable

    /**
     * The courier's change of a point of the order: its new address and place, and the new time
     * interval of the visit.
     */
    class EditOrderRequest(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("point_id") val pointId: String,
        @SerializedName("address") val address: String?,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?,
        @SerializedName("interval_start") val intervalStart: DateTime?,
        @SerializedName("interval_end") val intervalEnd: DateTime?
    )
}

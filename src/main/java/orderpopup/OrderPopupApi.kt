package orderpopup

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The courier's refusal of an order or batch offered in a popup; the server counts it towards the
 * courier's ban.
 */
interface OrderPopupApi {

    @POST("reject-order-popup")
    fun reject(@Body request: RejectRequest): Single<RejectResponse>

    class RejectRequest(
        @SerializedName("uuid") val uuid: String,
        @SerializedName("id") val id: String,
        @SerializedName("item_type") val itemType: String
    )

    class RejectResponse(
        @SerializedName("is_banned") val isBanned: Boolean
    )
}

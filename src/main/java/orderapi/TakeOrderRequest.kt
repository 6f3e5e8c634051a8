package orderapi

import com.google.gson.annotations.SerializedName

/**
 * Coordinates are null when no location fix is known; the GPS flag is sent either way.
 */
class TakeOrderRequest(
    @SerializedName("order_id")
    private val orderId: String,
    @SerializedName("latitude")
    private val latitude: Double?,
    @SerializedName("longitude")
    private val longitude: Double?,
    @SerializedName("has_gps_permission")
    private val hasGpsPermission: Boolean
)

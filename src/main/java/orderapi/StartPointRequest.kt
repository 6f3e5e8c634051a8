package orderapi

import com.google.gson.annotations.SerializedName

/**
 * Coordinates are null when no location fix is known.
 */
class StartPointRequest(
    @SerializedName("address_id")
    private val addressId: String,
    @SerializedName("latitude")
    private val latitude: Double?,
    @SerializedName("longitude")
    private val longitude: Double?
)

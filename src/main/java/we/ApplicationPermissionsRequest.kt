package we

import com.google.gson.annotations.SerializedName

/**
 * The location permission that the app install holds, e.g. "allow_always".
 */
class ApplicationPermissionsRequest(
    @SerializedName("device_application_id")
    private val deviceApplicationId: String,
    @SerializedName("location_permission")
    private val locationPermission: String
)

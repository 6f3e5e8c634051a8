package xd

import com.google.gson.annotations.SerializedName

/**
 * The device, its push token and its screen, as the server registers them.
 */
class DeviceInfoRequest(
    @SerializedName("uuid")
    private val uuid: String,
    @SerializedName("device_token")
    private val deviceToken: String?,
    @SerializedName("push_token_type")
    private val pushTokenType: String?,
    @SerializedName("platform")
    private val platform: String,
    @SerializedName("model")
    private val model: String,
    @SerializedName("screen_width")
    private val screenWidth: Int,
    @SerializedName("screen_height")
    private val screenHeight: Int,
    @SerializedName("battery_capacity")
    private val batteryCapacity: Int
)
